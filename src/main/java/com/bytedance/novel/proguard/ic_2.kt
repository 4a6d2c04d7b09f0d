package com.bytedance.novel.proguard

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import com.bytedance.novel.pangolin.R

/** The page draw helper: places the reader's bottom bar (layout b) on the reading area. */
class ic_2(private val client: gt) {
    /** The bottom bar's rect: layout b at its natural height, along the bottom of the reading area. */
    fun b(): Rect {
        val area = client.A().a()
        val bar = LayoutInflater.from(client.t()).inflate(R.layout.b, null)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        bar.measure(unspecified, unspecified)
        return Rect(area.left, area.bottom - bar.measuredHeight, area.right, area.bottom)
    }
}
