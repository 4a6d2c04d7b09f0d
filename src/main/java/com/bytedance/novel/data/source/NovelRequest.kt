package com.bytedance.novel.data.source

/** [data]: the query, book id or item id, as the [type] needs; [extra]: further query params. */
class NovelRequest(
    val data: String,
    val type: RequestType,
    val offset: Int,
    val mPages: ArrayList<String>,
    val extra: Map<String, Any> = HashMap()
)
