package com.bytedance.novel.settings

import com.google.gson.annotations.SerializedName
import novel.settings.ChannelConfig

/** Answered by `SettingsManager` from the server's settings. */
interface NovelChannelSettings {
    @get:SerializedName("novel_channel_settings")
    val allConfigs: ChannelConfig
}
