/*
 * Reads and sets the keep-screen-on flag on the assigned activity's window. Both public methods
 * throw SecureFlagException while activity is null, so it must be set first.
 */
package app.secure

import android.app.Activity
import android.view.WindowManager
import unnamed.FlagMessage
import unnamed.FlagResult

class SecureFlagController {
    var activity: Activity? = null

    // 窗口是否保持屏幕常亮
    private fun isKeepScreenOn(): Boolean {
        // The infix and binds tighter than !=, so this tests the masked bit for non-zero.
        return activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
    }

    @Throws(SecureFlagException::class)
    fun readSecureFlag(): FlagResult {
        if (activity == null) {
            throw SecureFlagException()
        }
        return FlagResult(isKeepScreenOn())
    }

    @Throws(SecureFlagException::class)
    fun applySecureFlag(message: FlagMessage) {
        if (activity == null) {
            throw SecureFlagException()
        }

        val isKeepScreenOn = isKeepScreenOn()
        // A null enabled throws from !!; the flag is only added or cleared when it differs from
        // the current state.
        if (message.enabled!!) {
            if (!isKeepScreenOn) {
                activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } else {
            if (isKeepScreenOn) {
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
