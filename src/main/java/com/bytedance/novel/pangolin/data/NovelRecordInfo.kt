package com.bytedance.novel.pangolin.data

/** The most recent reading record: the book and the last chapter number read. */
data class NovelRecordInfo(val novelInfo: NovelInfo, val lastReaderNumber: Int, val logID: String)
