/*
 * Shows a single clickable icon with a built-in default drawable and reports a click tagged "icon"
 * when tapped. setViewType only chooses the corner shape. "circle" rounds the icon once it has a
 * measured width, "rect" keeps the current radius, and other values are logged. The novel list and
 * dark-mode flag are not used. render reports a show event tagged "icon".
 */
package app.entrance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bytedance.novel.pangolin.R
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.view.RoundedImageView2

class IconEntranceView : ReportingEntranceView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        iconView = RoundedImageView2(context).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    reportClick("icon")
                }
            })
            scaleType = ImageView.ScaleType.CENTER_CROP
            // This default image is the only one set. Nothing in this class loads another.
            setImageDrawable(resources.getDrawable(R.drawable.D0))
            adjustViewBounds = true
        }
        addView(iconView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Being lateinit, it has no initializer that could overwrite the value assigned in the
     * constructor.
     */
    private lateinit var iconView: RoundedImageView2

    override fun setViewType(type: String, data: List<NovelInfo>, darkMode: Boolean) {
        when (type) {
            "circle" -> {
                // The width is only known once the view has been laid out
                iconView.post(object : Runnable {
                    override fun run() {
                        // Half the laid-out width: a 120 px wide view gets radius 60, which turns
                        // a square icon into a circle.
                        iconView.setRadius(iconView.width.toFloat() / 2)
                        iconView.invalidate()
                    }
                })
            }
            "rect" -> {}
            else -> {
                NovelLogger.e("BaseEntranceView", "IconView setViewType error type: $type")
            }
        }
    }

    override fun render() {
        reportShow("icon")
    }
}
