package com.bytedance.novel.data.source

abstract class NovelDataSource {
    abstract fun request(request: NovelRequest, callback: DataCallback)

    companion object {
        /** Set at init; callers make a DefaultDataSource from Docker's context where it is null. */
        @JvmStatic
        var defaultSource: NovelDataSource? = null
    }
}
