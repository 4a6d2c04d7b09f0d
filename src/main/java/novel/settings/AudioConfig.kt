package novel.settings

import nb.c_2

class AudioConfig {
    @c_2("enable_new_audio")
    var enableNewAudio: Boolean = false
        private set

    @c_2("extra_info")
    private var extraInfo: String = ""

    /**
     * Returns a new instance, so enableNewAudio starts false and extraInfo empty.
     */
    fun defaultValue(): AudioConfig = AudioConfig()
}
