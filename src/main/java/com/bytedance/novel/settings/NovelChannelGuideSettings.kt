package com.bytedance.novel.settings

import com.google.gson.annotations.SerializedName
import novel.settings.GuidePreposeConfig

/** Answered by `SettingsManager` from the server's settings. */
interface NovelChannelGuideSettings {
    @SerializedName("novel_channel_guide_prepose")
    fun config(): GuidePreposeConfig
}
