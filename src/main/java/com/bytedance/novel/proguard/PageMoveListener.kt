package com.bytedance.novel.proguard

/** Hears the reader page move. */
interface PageMoveListener {
    fun onPageMove()
}
