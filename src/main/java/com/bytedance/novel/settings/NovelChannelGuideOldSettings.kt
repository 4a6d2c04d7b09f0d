package com.bytedance.novel.settings

import com.google.gson.annotations.SerializedName
import novel.settings.GuideOldConfig

/** Answered by `SettingsManager` from the server's settings. */
interface NovelChannelGuideOldSettings {
    @SerializedName("novel_channel_guide_old")
    fun config(): GuideOldConfig
}
