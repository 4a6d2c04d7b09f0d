package novel.settings

import nb.c_2

class GuidePreposeConfig {
    @c_2("enable")
    var enable: Boolean = false
        private set

    @c_2("totalLimitShowCount")
    var totalLimitShowCount: Int = 0
        private set

    @c_2("freqTime")
    var freqTime: Int = 0
        private set

    /**
     * chapterCount is the only numeric setting with a nonzero default (2); the show limit and
     * frequency default to 0.
     */
    @c_2("chapterCount")
    var chapterCount: Int = 2
        private set

    @c_2("replaceChannel")
    private var replaceChannel: String = ""

    @c_2("replaceName")
    private var replaceName: String = "免费小说"

    fun defaultValue(): GuidePreposeConfig = GuidePreposeConfig()
}
