package com.bytedance.novel.data.item

import org.json.JSONObject

/** A book's detail as the reader shows it; [rawString] is the book's JSON. */
class NovelInfo(
    val thumbUrl: String?,
    val bookName: String?,
    val author: String?,
    val readCount: String?,
    val wordNumber: String?,
    val creationStatus: String?,
    /** category_schema: a JSON array of {name, url}. */
    val categoryInfos: String,
    val abstract: String,
    val score: String?,
    val hasHistory: Boolean,
    val rawString: String
) {
    companion object {
        /** Reads the server's book JSON; missing fields become empty text. */
        fun parse(json: JSONObject) = NovelInfo(
            json.optString("thumb_url"),
            json.optString("book_name"),
            json.optString("author"),
            json.optString("read_count"),
            json.optString("word_number"),
            json.optString("creation_status"),
            json.optString("category_schema"),
            json.optString("abstract"),
            json.optString("score"),
            json.optBoolean("has_history"),
            json.toString()
        )
    }
}
