package novel.settings

import nb.c_2

class GuideOldConfig {
    @c_2("enable")
    var enable: Boolean = false
        private set

    /**
     * Returns a new instance, so enable starts as false.
     */
    fun defaultValue(): GuideOldConfig = GuideOldConfig()
}
