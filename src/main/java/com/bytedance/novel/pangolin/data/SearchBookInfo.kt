package com.bytedance.novel.pangolin.data

/** One search hit. */
data class SearchBookInfo(
    val bookId: String,
    val bookName: String,
    val author: String,
    val thumbUrl: String,
    val readerUrl: String
)
