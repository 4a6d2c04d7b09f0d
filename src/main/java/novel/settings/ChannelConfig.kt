/*
 * Gson model that groups the channel settings. Each nested section starts as a fresh default, so a
 * missing key leaves a usable object rather than null.
 */
package novel.settings

import com.google.gson.annotations.SerializedName

class ChannelConfig {
    @SerializedName("novel_channel_common_config")
    var commonConfig: CommonConfig = CommonConfig()
        private set

    @SerializedName("android_novel_net_config")
    var netConfig: NetConfig = NetConfig()
        private set

    @SerializedName("novel_channel_guide_prepose")
    private var guidePreposeConfig: GuidePreposeConfig = GuidePreposeConfig()

    fun defaultValue(): ChannelConfig = ChannelConfig()
}
