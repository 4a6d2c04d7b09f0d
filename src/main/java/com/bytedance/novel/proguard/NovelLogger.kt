package com.bytedance.novel.proguard

import android.util.Log

/** Logging to android.util.Log. */
object NovelLogger {
    private const val TAG = "NovelSdk"

    /** A log tag for [name]. */
    fun tag(name: String): String = "$TAG.$name"

    /** Error. */
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    /** Info. */
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    /** Debug, formatted with String.format. */
    fun d(format: String, vararg args: Any?) {
        Log.d(TAG, String.format(format, *args))
    }
}
