/*
 * Shows one full-width clickable image that reports a click tagged "window". setViewType picks
 * which remote image to load from an aspect name. Unknown names are logged and fall back to the
 * "two_one" image. The novel list and dark-mode flag are ignored. render reports a show event
 * tagged "window".
 */
package app.entrance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.proguard.NovelLogger
import image.ImageLoader

class WindowEntranceView : ReportingEntranceView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        imageView = ImageView(context).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    reportClick("window")
                }
            })
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Combined with the wrap-content height, this lets the view's height follow the loaded
            // image's aspect ratio.
            adjustViewBounds = true
        }
        addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * lateinit with no initializer, so only the constructor assigns it.
     */
    private lateinit var imageView: ImageView

    override fun setViewType(type: String, data: List<NovelInfo>, darkMode: Boolean) {
        when (type) {
            "two_one" -> {
                ImageLoader.load("https://cdn.example/picture/entrance/entrance-common.png", imageView)
            }
            "sixteen_ten" -> {
                ImageLoader.load("https://cdn.example/picture/entrance/entrance-operation.png", imageView)
            }
            else -> {
                // An unknown type still requests the common image, so the view is not left without
                // an image request.
                NovelLogger.e("BaseEntranceView", "IconView setViewType error type: $type")
                ImageLoader.load("https://cdn.example/picture/entrance/entrance-common.png", imageView)
            }
        }
    }

    override fun render() {
        reportShow("window")
    }
}
