package com.bytedance.novel.proguard

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.bytedance.novel.reader.view.status.NovelPageDrawHelper
import com.dragon.reader.lib.b_2

/** The SDK's reader client on the engine's client. */
class NovelReaderClient(context: Context) : b_2(context) {
    /** The view the reader shows pages in; the reading area and redraws refer to it. */
    var readerView: View? = null

    /** The id (item id) of the chapter being read. */
    var chapterId: String = ""

    /** How many times [redraw] has redrawn the reader. */
    var redrawCount = 0
        private set

    private val drawHelper = NovelPageDrawHelper(this)

    fun readingArea(): ReadingArea = ReadingArea()

    fun currentChapterId(): String = chapterId

    fun redraw() {
        redrawCount++
        readerView?.invalidate()
    }

    fun pageDrawHelper(): NovelPageDrawHelper = drawHelper

    inner class ReadingArea {
        /** The reader view's bounds in its own coordinates (empty without a view). */
        fun rect(): Rect = readerView?.let { Rect(0, 0, it.width, it.height) } ?: Rect()
    }
}
