/*
 * Builds the second flow-card entrance style, which shows one novel over a background image chosen
 * by type. setViewType loads the type's background, fills the title, cover and category text from
 * the first NovelInfo, installs a FlowcardTypeTwoClickListener and applies the colour palette. An
 * unrecognised type is only logged, and no background is loaded for it. render reports a show
 * event tagged "flowcard". Clicks report through reportClickWithInfo with the novel bound when the
 * listener was made.
 */
package app.entrance

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.novel.pangolin.R
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.view.RoundedImageView2
import image.ImageLoader
import util.UIUtils

class FlowcardViewTypeTwo : ReportingEntranceView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // contentView's initializer has already run by the time this constructor body executes, so
        // adding it here is valid.
        addView(contentView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * No parent is given at inflation, so its size comes from the layout params passed to addView.
     */
    private val contentView = LayoutInflater.from(context).inflate(R.layout.k, null)

    /**
     * Picks one of two colour sets for the background, the title text and the category text. A
     * text view missing from the layout is skipped by the safe calls.
     */
    private fun setDarkMode(darkMode: Boolean) {
        contentView.setBackgroundColor(context.resources.getColor(
                if (darkMode) R.color.a else R.color.A0
        ))
        contentView.findViewById<TextView>(R.id.i2)?.setTextColor(
                context.resources.getColor(
                        if (darkMode) R.color.p else R.color.m
                )
        )
        contentView.findViewById<TextView>(R.id.Z1)?.setTextColor(
                context.resources.getColor(
                        if (darkMode) R.color.n else R.color.o
                )
        )
    }

    override fun setViewType(type: String, data: List<NovelInfo>, darkMode: Boolean) {
        val backgroundView = contentView.findViewById<RoundedImageView2>(R.id.h)
        backgroundView.setRadius(UIUtils.dp2px(context, 4f))
        when (type) {
            "normal" -> {
                ImageLoader.load("https://cdn.example/picture/entrance/case-feed-1.3.png", backgroundView)
            }
            "female" -> {
                ImageLoader.load("https://cdn.example/picture/entrance/case-feed-1.2.png", backgroundView)
            }
            "male" -> {
                ImageLoader.load("https://cdn.example/picture/entrance/case-feed-1.1.png", backgroundView)
            }
            else -> {
                NovelLogger.e("BaseEntranceView", "FlowcardViewTypeOne setViewType error type: $type")
            }
        }

        // Only data[0] is used. An empty list leaves text, cover, listener and colours unchanged.
        if (data.isNotEmpty()) {
            val novel = data[0]
            val title = contentView.findViewById<TextView>(R.id.i2)
            // A novel named X with recommendTxt Y shows as 《X》: Y.
            title.text = "《${novel.name}》: ${novel.recommendTxt}"

            val coverView = contentView.findViewById<RoundedImageView2>(R.id.m1)
            // A null or empty imageUrl keeps the cover's previous image.
            if (!TextUtils.isEmpty(novel.imageUrl)) {
                ImageLoader.load(novel.imageUrl, coverView)
            }
            coverView.setRadius(UIUtils.dp2px(context, 3f))
            val categoryView = contentView.findViewById<TextView>(R.id.Z1)
            // Shows at most the first two category names
            categoryView.text = when(novel.categoryList.size) {
                // Three categories A, B, C give "A B". None gives an empty string.
                0 -> ""
                1 -> novel.categoryList[0].name
                else -> novel.categoryList[0].name + " " + novel.categoryList[1].name
            }

            // Each call installs a new listener, so clicks report the most recently bound novel.
            setOnClickListener(FlowcardTypeTwoClickListener(novel, this))

            setDarkMode(darkMode)
        }
    }

    /**
     * Reports a show only. Content comes from setViewType.
     */
    override fun render() {
        reportShow("flowcard")
    }
}
