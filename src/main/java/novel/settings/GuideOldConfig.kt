/*
 * Gson model with a single enable flag, which defaults to false when the key is absent.
 */
package novel.settings

import com.google.gson.annotations.SerializedName

class GuideOldConfig {
    @SerializedName("enable")
    var enable: Boolean = false
        private set

    fun defaultValue(): GuideOldConfig = GuideOldConfig()
}
