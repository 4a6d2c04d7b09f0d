package novel.settings

import nb.c_2

class ChannelConfig {
    @c_2("novel_channel_common_config")
    var commonConfig: CommonConfig = CommonConfig()
        private set

    @c_2("android_novel_net_config")
    var netConfig: NetConfig = NetConfig()
        private set

    @c_2("novel_channel_guide_prepose")
    private var guidePreposeConfig: GuidePreposeConfig = GuidePreposeConfig()

    /**
     * Returns a new instance whose nested configs are all freshly built defaults.
     */
    fun defaultValue(): ChannelConfig = ChannelConfig()
}
