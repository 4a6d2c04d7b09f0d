package com.bytedance.novel.settings

import nb.c_2
import novel.settings.AudioConfig

/** Answered by `t_2` from the server's settings. */
interface NovelAudioSettings {
    @c_2("novel_audio_settings")
    fun config(): AudioConfig
}
