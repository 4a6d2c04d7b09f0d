package com.bytedance.novel.data.source

fun interface DataCallback {
    fun onResult(result: DataResult)
}
