package com.bytedance.novel.pangolin.data

/** A book as the entrance views show it; [id] is the book id. */
data class NovelInfo(
    val name: String,
    val readerUrl: String?,
    val imageUrl: String?,
    val id: String,
    val logID: String,
    val channelID: String,
    val recommendTxt: String = "",
    val categoryList: ArrayList<Category> = arrayListOf()
)

data class Category(val id: String, val name: String)
