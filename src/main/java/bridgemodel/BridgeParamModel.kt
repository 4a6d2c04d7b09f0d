package bridgemodel

import jsbridge.BridgeParams

/** x.scanCode's params: whether to scan with the camera only (not from a picture). */
class BridgeParamModel(val cameraOnly: Boolean) {
    companion object {
        /** Null when cameraOnly is missing or not a boolean. */
        @JvmStatic
        fun fromParams(params: BridgeParams): BridgeParamModel? =
            (params.json.opt("cameraOnly") as? Boolean)?.let { BridgeParamModel(it) }
    }
}
