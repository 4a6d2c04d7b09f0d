package com.bytedance.novel.settings

import nb.c_2
import novel.settings.ChannelConfig

/** Answered by `t_2` from the server's settings. */
interface NovelChannelSettings {
    @get:c_2("novel_channel_settings")
    val allConfigs: ChannelConfig
}
