package com.bytedance.novel.data

/** One recommended book as the server sends it. */
class NovelRecommendData(
    val bookName: String,
    val readerUrl: String,
    val thumbUrl: String,
    val bookID: String,
    val logID: String,
    val channelID: String,
    val recommendTxt: String,
    val categoryList: List<CategoryItem>
) {
    class CategoryItem(val id: String, val name: String)
}
