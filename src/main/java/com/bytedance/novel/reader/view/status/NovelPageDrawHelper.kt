package com.bytedance.novel.reader.view.status

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.NovelReaderClient

/** The page draw helper: places the reader's bottom bar (layout b) on the reading area. */
class NovelPageDrawHelper(private val client: NovelReaderClient) {
    /** The bottom bar's rect: layout b at its natural height, along the bottom of the reading area. */
    fun bottomBarRect(): Rect {
        val area = client.readingArea().rect()
        val bar = LayoutInflater.from(client.t()).inflate(R.layout.b, null)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        bar.measure(unspecified, unspecified)
        return Rect(area.left, area.bottom - bar.measuredHeight, area.right, area.bottom)
    }
}
