package model

import jsbridge.BridgeParams

/** x.checkPermission's params: the permission's name. */
class PermissionParams(val permission: String) {
    companion object {
        /** Null when permission is missing or not a string. */
        @JvmStatic
        fun fromParams(params: BridgeParams): PermissionParams? =
            (params.json.opt("permission") as? String)?.let { PermissionParams(it) }
    }
}
