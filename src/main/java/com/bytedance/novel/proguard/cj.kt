package com.bytedance.novel.proguard

import android.util.Log

/** Logging to android.util.Log. */
class cj {
    companion object a {
        private const val TAG = "NovelSdk"

        /** A log tag for [name]. */
        fun a(name: String): String = "$TAG.$name"

        /** Error. */
        fun a(tag: String, msg: String?) {
            Log.e(tag, msg.toString())
        }

        /** Info. */
        fun c(tag: String, msg: String?) {
            Log.i(tag, msg.toString())
        }

        /** Debug, formatted with String.format. */
        fun b(format: String, vararg args: Any?) {
            Log.d(TAG, String.format(format, *args))
        }
    }
}
