package com.bytedance.novel.proguard

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.dragon.reader.lib.b_2

/** The SDK's reader client on the engine's client. */
class gt(context: Context) : b_2(context) {
    /** The view the reader shows pages in; the reading area and redraws refer to it. */
    var readerView: View? = null

    /** The id (item id) of the chapter being read. */
    var chapterId: String = ""

    /** How many times [k] has redrawn the reader. */
    var redrawCount = 0
        private set

    private val drawHelper = ic_2(this)

    fun A(): ReadingArea = ReadingArea()

    fun h(): String = chapterId

    fun k() {
        redrawCount++
        readerView?.invalidate()
    }

    fun H(): ic_2 = drawHelper

    inner class ReadingArea {
        /** The reader view's bounds in its own coordinates (empty without a view). */
        fun a(): Rect = readerView?.let { Rect(0, 0, it.width, it.height) } ?: Rect()
    }
}
