/*
 * Builds a flow-card entrance from an inflated layout that shows one novel over a background image
 * chosen by a type string. The host calls setViewType first. It picks the background, fills the
 * title, cover and category text from the first NovelInfo, attaches a click listener and applies
 * the colour palette. render then only reports a show event tagged "flowcard". Clicks go through
 * FlowcardTypeOneClickListener, which calls reportClickWithInfo on this view with the novel that
 * was current when the listener was created.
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

class FlowcardViewTypeOne : ReportingEntranceView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Kotlin runs the property initializers before this secondary-constructor body, so
        // contentView is already inflated when it is added here.
        addView(contentView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Inflated with no parent, so the constructor supplies its size when adding it: full width,
     * wrap-content height.
     */
    private val contentView = LayoutInflater.from(context).inflate(R.layout.j, null)

    /**
     * Switches the card background and the title and category text colours between two palettes.
     * The safe calls skip a text view the layout does not contain.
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
        // Any unrecognised type is logged and then gets the same background as "normal".
        when (type) {
            "normal" -> {
                ImageLoader.load("https://cdn.example/picture/entrance/background-small-common.png", backgroundView)
            }
            "female" -> {
                ImageLoader.load("https://cdn.example/picture/entrance/background-small-female.png", backgroundView)
            }
            "male" -> {
                ImageLoader.load("https://cdn.example/picture/entrance/background-small-male.png", backgroundView)
            }
            else -> {
                NovelLogger.e("BaseEntranceView", "FlowcardViewTypeOne setViewType error type: $type")
                ImageLoader.load("https://cdn.example/picture/entrance/background-small-common.png", backgroundView)
            }
        }

        // Only the first novel is shown. With an empty list, the text, cover, click listener and
        // colours are left as they were.
        if (data.isNotEmpty()) {
            val novel = data[0]
            val title = contentView.findViewById<TextView>(R.id.i2)
            // For a novel named X with recommendTxt Y, this reads 《X》: Y.
            title.text = "《${novel.name}》: ${novel.recommendTxt}"

            val coverView = contentView.findViewById<RoundedImageView2>(R.id.m1)
            // A null or empty imageUrl leaves whatever the cover view already shows.
            if (!TextUtils.isEmpty(novel.imageUrl)) {
                ImageLoader.load(novel.imageUrl, coverView)
            }
            coverView.setRadius(UIUtils.dp2px(context, 3f))
            val categoryView = contentView.findViewById<TextView>(R.id.Z1)
            // Shows at most the first two category names
            categoryView.text = when(novel.categoryList.size) {
                // For categories A, B, C the text becomes "A B". An empty list clears the text.
                0 -> ""
                1 -> novel.categoryList[0].name
                else -> novel.categoryList[0].name + " " + novel.categoryList[1].name
            }

            // The listener is replaced on each call, so a click always reports the novel from the
            // latest setViewType.
            setOnClickListener(FlowcardTypeOneClickListener(novel, this))

            setDarkMode(darkMode)
        }
    }

    /**
     * Reports a show only. All content is set by setViewType.
     */
    override fun render() {
        reportShow("flowcard")
    }
}
