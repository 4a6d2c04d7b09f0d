package com.bytedance.novel.proguard

/** The event-reporting switch that Docker's reporter gate reads. */
class do_ {
    companion object a {
        /** On until the host turns it off. */
        @Volatile
        var enabled = true
            private set

        fun a(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
