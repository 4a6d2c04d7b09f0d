package com.bytedance.novel.settings

import nb.c_2
import novel.settings.GuidePreposeConfig

/** Answered by `t_2` from the server's settings. */
interface NovelChannelGuideSettings {
    @c_2("novel_channel_guide_prepose")
    fun config(): GuidePreposeConfig
}
