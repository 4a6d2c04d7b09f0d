package com.bytedance.novel.proguard

import android.content.Context

object ScreenUtils {
    /** dp to px, rounded. */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The screen density, as an Int. */
    fun density(context: Context): Int = context.resources.displayMetrics.density.toInt()
}
