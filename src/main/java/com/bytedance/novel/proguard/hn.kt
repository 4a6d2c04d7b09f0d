package com.bytedance.novel.proguard

/** Hears the reader page move. */
interface hn {
    fun a()
}
