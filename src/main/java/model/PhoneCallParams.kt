package model

import jsbridge.BridgeParams

/** x.makePhoneCall's params: the number to call. */
class PhoneCallParams(val phoneNumber: String) {
    companion object {
        /** Null when phoneNumber is missing or not a string. */
        @JvmStatic
        fun fromParams(params: BridgeParams): PhoneCallParams? =
            (params.json.opt("phoneNumber") as? String)?.let { PhoneCallParams(it) }
    }
}
