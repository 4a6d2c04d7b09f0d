package com.bytedance.novel.proguard

import com.bytedance.novel.data.source.DataCallback
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.pangolin.data.SearchBookInfo
import docker.Docker

/** Book search on the server; any failure gives an empty list. */
object BookSearch {
    /** One page: [count] hits from [offset], and whether more remain. */
    fun search(query: String, offset: Int, count: Int, callback: (List<SearchBookInfo>, Boolean) -> Unit) {
        request(query, offset, hashMapOf("count" to count), callback)
    }

    /** Every hit. */
    fun search(query: String, callback: (List<SearchBookInfo>) -> Unit) {
        request(query, 0, HashMap()) { results, _ -> callback(results) }
    }

    private fun request(query: String, offset: Int, extra: Map<String, Any>, callback: (List<SearchBookInfo>, Boolean) -> Unit) {
        // As NovelFacade does: made from Docker's context where init has not set it.
        if (NovelDataSource.defaultSource == null) {
            Docker.getInstance().context?.let { NovelDataSource.defaultSource = DefaultDataSource(it) }
        }
        val source = NovelDataSource.defaultSource ?: return callback(emptyList(), false)
        source.request(NovelRequest(query, RequestType.SEARCH, offset, arrayListOf(), extra), DataCallback {
            if (it.succeed) {
                callback(it.data.orEmpty().filterIsInstance<SearchBookInfo>(), it.hasMore)
            } else {
                callback(emptyList(), false)
            }
        })
    }
}
