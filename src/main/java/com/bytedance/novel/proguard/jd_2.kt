package com.bytedance.novel.proguard

import android.graphics.drawable.Drawable

object jd_2 {
    /** Tints [drawable] with [color]; mutated first so other users of the same resource keep theirs. */
    fun a(color: Int, drawable: Drawable?) {
        drawable?.mutate()?.setTint(color)
    }
}
