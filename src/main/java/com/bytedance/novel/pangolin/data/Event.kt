package com.bytedance.novel.pangolin.data

object Event {
    object Entry {
        const val ACTION_CLICK = "novel_entrance_click"
        const val ACTION_SHOW = "novel_entrance_show"
        const val POSITION_RECORD = "recent_popup"
    }
}
