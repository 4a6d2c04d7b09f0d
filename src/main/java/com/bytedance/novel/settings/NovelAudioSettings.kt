package com.bytedance.novel.settings

import com.google.gson.annotations.SerializedName
import novel.settings.AudioConfig

/** Answered by `SettingsManager` from the server's settings. */
interface NovelAudioSettings {
    @SerializedName("novel_audio_settings")
    fun config(): AudioConfig
}
