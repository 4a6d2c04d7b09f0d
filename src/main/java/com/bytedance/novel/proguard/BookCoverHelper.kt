package com.bytedance.novel.proguard

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import android.view.WindowInsets
import org.json.JSONArray
import java.util.Locale
import kotlin.math.floor

/** One category tag of a book: its name and the URL it opens. */
class CategorySchema(val name: String, val url: String)

object BookCoverHelper {
    /**
     * A count as number and unit: below 10,000 as is with no unit, then in 万 or 亿 with one decimal,
     * cut not rounded ("12345" -> "1.2", "万"). Text that is not a whole number comes back as is.
     */
    fun formatCount(count: String?): Pair<String, String> {
        val n = count?.trim()?.toLongOrNull() ?: return Pair(count ?: "", "")
        return when {
            n >= 100_000_000L -> Pair(oneDecimal(n / 1e8), "亿")
            n >= 10_000L -> Pair(oneDecimal(n / 1e4), "万")
            else -> Pair(n.toString(), "")
        }
    }

    private fun oneDecimal(v: Double) = String.format(Locale.US, "%.1f", floor(v * 10) / 10)

    /** The category schemas of a JSON array of {name, url}; null when it doesn't parse. */
    fun parseCategorySchemas(json: String): List<CategorySchema>? = try {
        val array = JSONArray(json)
        (0 until array.length()).map {
            val o = array.getJSONObject(it)
            CategorySchema(o.optString("name"), o.optString("url"))
        }
    } catch (e: Exception) {
        null
    }

    /** A score with one decimal. */
    fun formatScore(score: Double): String = String.format(Locale.US, "%.1f", score)

    /**
     * Height of [text] laid out at [sizeSp] x [density] px across the screen width with
     * [lineSpacingPx] between lines, at most [maxHeightPx].
     */
    fun measureTextHeight(context: Context, text: String, sizeSp: Float, density: Float, lineSpacingPx: Float, maxHeightPx: Float): Float {
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { textSize = sizeSp * density }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, context.resources.displayMetrics.widthPixels)
            .setLineSpacing(lineSpacingPx, 1f)
            .build()
        return minOf(layout.height.toFloat(), maxHeightPx)
    }

    /** Height of the system bar at the bottom of the activity's window (0 before it is attached). */
    @Suppress("DEPRECATION")
    fun navigationBarHeight(activity: Activity): Int {
        val insets = activity.window?.decorView?.rootWindowInsets ?: return 0
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            insets.systemWindowInsetBottom
        }
    }
}
