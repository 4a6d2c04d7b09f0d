/*
 * Holds the audio switch parsed by Gson; keys absent from the JSON keep the defaults set here.
 */
package novel.settings

import com.google.gson.annotations.SerializedName

class AudioConfig {
    @SerializedName("enable_new_audio")
    var enableNewAudio: Boolean = false
        private set

    @SerializedName("extra_info")
    private var extraInfo: String = ""

    fun defaultValue(): AudioConfig = AudioConfig()
}
