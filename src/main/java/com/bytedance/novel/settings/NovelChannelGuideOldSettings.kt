package com.bytedance.novel.settings

import nb.c_2
import novel.settings.GuideOldConfig

/** Answered by `t_2` from the server's settings. */
interface NovelChannelGuideOldSettings {
    @c_2("novel_channel_guide_old")
    fun config(): GuideOldConfig
}
