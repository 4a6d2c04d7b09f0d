package com.bytedance.novel.data

import com.bytedance.novel.data.item.NovelInfo

/** What the reader has open: set by NovelReaderActivity, read by the reader bridges. */
object NovelDataManager {
    var currentNovelInfo: NovelInfo? = null
    var currentChapterItemId: String? = null
    var currentChapterGroupId: String? = null
}
