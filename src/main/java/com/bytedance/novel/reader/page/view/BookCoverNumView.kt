package com.bytedance.novel.reader.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A number with its unit on one line and a description under it (the cover's read and word counts). */
class BookCoverNumView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val num = TextView(context)
    private val unit = TextView(context)
    private val description = TextView(context)

    init {
        orientation = VERTICAL
        val row = LinearLayout(context)
        row.gravity = Gravity.BOTTOM
        row.addView(num)
        row.addView(unit)
        addView(row)
        addView(description)
        setLargeText(false)
    }

    fun setNum(text: String) {
        num.text = text
    }

    fun setUnit(text: String) {
        unit.text = text
    }

    fun setDescription(text: String) {
        description.text = text
    }

    /** Colour of the number and its unit. */
    fun setNumColor(color: Int) {
        num.setTextColor(color)
        unit.setTextColor(color)
    }

    /** Colour of the description. */
    fun setDescriptionColor(color: Int) {
        description.setTextColor(color)
    }

    /** Text sizes (sp): number 20, unit and description 12; large: 24 and 14. */
    fun setLargeText(large: Boolean) {
        num.textSize = if (large) 24f else 20f
        unit.textSize = if (large) 14f else 12f
        description.textSize = if (large) 14f else 12f
    }
}
