package com.bytedance.novel.reader.page.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.bytedance.novel.proguard.ReaderTheme
import kotlin.math.cos
import kotlin.math.sin

/** Five stars filled by a score out of 10 (2 points a star, partly filled stars cut across). */
class StarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val starSize = 12 * density
    private val gap = 2 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val star = Path()
    private var onColor = 0
    private var offColor = 0

    private var score = 0.0

    init {
        // One star's outline in a starSize square: points alternate between outer and inner radius.
        val r = starSize / 2
        for (i in 0 until 10) {
            val radius = if (i % 2 == 0) r else r * 0.4f
            val angle = Math.PI / 5 * i - Math.PI / 2
            val x = r + radius * cos(angle).toFloat()
            val y = r + radius * sin(angle).toFloat()
            if (i == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
        applyTheme()
    }

    fun setScore(score: Double) {
        this.score = score
        invalidate()
    }

    /** Takes the star colours of the reader theme (ReaderTheme.currentTheme()): dimmed in theme 5. */
    fun applyTheme() {
        onColor = if (ReaderTheme.currentTheme() == 5) 0x99FFA530.toInt() else 0xFFFFA530.toInt()
        offColor = onColor and 0x00FFFFFF or 0x33000000
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((5 * starSize + 4 * gap).toInt(), widthMeasureSpec),
            resolveSize(starSize.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until 5) {
            val fill = (score / 2 - i).coerceIn(0.0, 1.0).toFloat()
            canvas.save()
            canvas.translate(i * (starSize + gap), 0f)
            paint.color = offColor
            canvas.drawPath(star, paint)
            canvas.clipRect(0f, 0f, starSize * fill, starSize)
            paint.color = onColor
            canvas.drawPath(star, paint)
            canvas.restore()
        }
    }
}
