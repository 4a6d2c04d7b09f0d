package com.bytedance.novel.proguard

/** A listener for reader events of type [T], registered with the client's event dispatcher. */
interface ReaderEventListener<T> {
    fun onEvent(event: T)
}
