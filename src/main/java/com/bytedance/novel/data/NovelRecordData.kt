package com.bytedance.novel.data

/** One reading record as the server sends it. */
class NovelRecordData(
    val bookID: String,
    val bookName: String,
    val readerUrl: String,
    val thumbUrl: String,
    val logID: String,
    val lastReadNumber: Int
)
