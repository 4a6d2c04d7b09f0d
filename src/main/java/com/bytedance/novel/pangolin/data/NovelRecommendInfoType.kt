package com.bytedance.novel.pangolin.data

/** The kind of recommendation asked for; [type] goes to the server as recommend_type. */
enum class NovelRecommendInfoType(val type: Int) {
    FEED(1)
}
