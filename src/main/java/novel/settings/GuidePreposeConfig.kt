/*
 * Gson model for the guide prepose settings. Its JSON keys are camelCase, unlike the snake_case
 * keys of the other settings models, and absent keys keep these defaults.
 */
package novel.settings

import com.google.gson.annotations.SerializedName

class GuidePreposeConfig {
    @SerializedName("enable")
    var enable: Boolean = false
        private set

    @SerializedName("totalLimitShowCount")
    var totalLimitShowCount: Int = 0
        private set

    @SerializedName("freqTime")
    var freqTime: Int = 0
        private set

    /**
     * Defaults to 2, while the other counters default to 0.
     */
    @SerializedName("chapterCount")
    var chapterCount: Int = 2
        private set

    @SerializedName("replaceChannel")
    private var replaceChannel: String = ""

    @SerializedName("replaceName")
    private var replaceName: String = "免费小说"

    fun defaultValue(): GuidePreposeConfig = GuidePreposeConfig()
}
