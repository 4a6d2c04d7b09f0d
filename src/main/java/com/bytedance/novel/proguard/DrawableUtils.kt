package com.bytedance.novel.proguard

import android.graphics.drawable.Drawable

object DrawableUtils {
    /** Tints [drawable] with [color]; mutated first so other users of the same resource keep theirs. */
    fun tint(color: Int, drawable: Drawable?) {
        drawable?.mutate()?.setTint(color)
    }
}
