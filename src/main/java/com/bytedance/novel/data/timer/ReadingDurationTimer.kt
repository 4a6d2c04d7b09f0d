package com.bytedance.novel.data.timer

import android.os.SystemClock

/** Time spent in the reader, in ms: counts between [start] and [stop] (the reader's resume and pause). */
object ReadingDurationTimer {
    private var total = 0L
    private var startedAt = -1L

    fun start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt < 0) return
        total += SystemClock.elapsedRealtime() - startedAt
        startedAt = -1L
    }

    fun getReadingDuration(): Long =
        total + if (startedAt < 0) 0L else SystemClock.elapsedRealtime() - startedAt
}
