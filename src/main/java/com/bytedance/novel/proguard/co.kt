package com.bytedance.novel.proguard

import android.content.Context

class co {
    companion object a_5 {
        /** dp to px. */
        fun a(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
    }
}
