package com.bytedance.novel.data.source.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.novel.data.NovelRecommendData
import com.bytedance.novel.data.NovelRecordData
import com.bytedance.novel.data.source.DataCallback
import com.bytedance.novel.data.source.DataResult
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.pangolin.data.SearchBookInfo
import com.bytedance.novel.proguard.NovelLogger
import docker.Docker
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Asks the novel server at Docker's baseUrl over HTTP GET on a background thread and calls back on
 * the main thread. Answers are {"code":0,"data":...}; any failure gives DataResult(false, null).
 */
class DefaultDataSource(context: Context) : NovelDataSource() {

    override fun request(request: NovelRequest, callback: DataCallback) {
        executor.execute {
            val result = try {
                fetch(request)
            } catch (e: Exception) {
                NovelLogger.e(TAG, "${request.type} failed: $e")
                DataResult(false, null)
            }
            mainHandler.post { callback.onResult(result) }
        }
    }

    private fun fetch(request: NovelRequest): DataResult {
        val target: Pair<String, Map<String, Any>> = when (request.type) {
            RequestType.SETTINGS -> "/settings" to emptyMap<String, Any>()
            RequestType.NOVEL_RECORD -> "/record" to emptyMap<String, Any>()
            RequestType.NOVEL_RECOMMEND -> "/recommend" to request.extra
            RequestType.SEARCH -> "/search" to mapOf<String, Any>("query" to request.data, "offset" to request.offset) + request.extra
            RequestType.BOOK_DETAIL -> "/book" to mapOf("book_id" to request.data)
            RequestType.CHAPTER -> "/chapter" to mapOf<String, Any>("item_id" to request.data) + request.extra
        }
        val (path, params) = target
        val query = params.entries.joinToString("&") { "${enc(it.key)}=${enc(it.value.toString())}" }
        val url = URL(Docker.getInstance().baseUrl + path + if (query.isEmpty()) "" else "?$query")
        val conn = url.openConnection() as HttpURLConnection
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return DataResult(false, null)
            val body = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            if (body.optInt("code", -1) != 0) return DataResult(false, null)
            return when (request.type) {
                RequestType.NOVEL_RECORD -> DataResult(true, body.getJSONArray("data").objects().map(::record))
                RequestType.NOVEL_RECOMMEND -> DataResult(true, body.getJSONArray("data").objects().map(::recommend))
                RequestType.SEARCH -> DataResult(true, body.getJSONArray("data").objects().map(::searchHit), body.optBoolean("has_more"))
                else -> DataResult(true, listOf(body.getJSONObject("data")))
            }
        } finally {
            conn.disconnect()
        }
    }

    private fun record(o: JSONObject) = NovelRecordData(
        o.optString("book_id"), o.optString("book_name"), o.optString("reader_url"),
        o.optString("thumb_url"), o.optString("log_id"), o.optInt("last_read_number")
    )

    private fun recommend(o: JSONObject) = NovelRecommendData(
        o.optString("book_name"), o.optString("reader_url"), o.optString("thumb_url"), o.optString("book_id"),
        o.optString("log_id"), o.optString("channel_id"), o.optString("recommend_txt"),
        (o.optJSONArray("category_list") ?: JSONArray()).objects()
            .map { NovelRecommendData.CategoryItem(it.optString("id"), it.optString("name")) }
    )

    private fun searchHit(o: JSONObject) = SearchBookInfo(
        o.optString("book_id"), o.optString("book_name"), o.optString("author"),
        o.optString("thumb_url"), o.optString("reader_url")
    )

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    companion object {
        private val TAG = NovelLogger.tag("DataSource")
        // A daemon thread, so a pending request never keeps the host's JVM alive.
        private val executor = Executors.newSingleThreadExecutor { Thread(it, "novel-data").apply { isDaemon = true } }
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
