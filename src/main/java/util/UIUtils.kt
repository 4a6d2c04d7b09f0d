/*
 * Converts dp to px by display density: 10 dp at density 2 gives 20.
 */
package util

import android.content.Context

object UIUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
