package com.bytedance.novel.data.source

class DataResult(val succeed: Boolean, val data: List<*>?, val hasMore: Boolean = false)
