/*
 * Builds the empty params object for x.getAppInfo, ignoring whatever the caller sent.
 */
package param

import jsbridge.BridgeParams

/** x.getAppInfo takes no params. */
class AppInfoParams {
    companion object {
        @JvmStatic
        fun fromParams(@Suppress("UNUSED_PARAMETER") params: BridgeParams): AppInfoParams = AppInfoParams()
    }
}
