package com.bytedance.novel.proguard

/** The event-reporting switch that Docker's reporter gate reads. */
object EventReportSwitch {
    /** On until the host turns it off. */
    @Volatile
    var enabled = true
}
