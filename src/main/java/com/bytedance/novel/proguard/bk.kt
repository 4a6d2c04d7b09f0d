package com.bytedance.novel.proguard

import android.content.Context

object bk {
    /** dp to px, rounded. */
    fun a(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The screen density, as an Int. */
    fun a(context: Context): Int = context.resources.displayMetrics.density.toInt()
}
