/*
 * Shows a single full-width banner image whose picture is chosen by an aspect type, reporting a
 * show when rendered and a click when the image is tapped.
 */
package app.entrance

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.proguard.NovelLogger
import image.ImageLoader

/**
 * 横幅入口
 */
class BannerEntranceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ReportingEntranceView(context, attrs, defStyleAttr) {

  private lateinit var bannerImage: ImageView

  init {
    // The click is bound on the image, not the layout, so only taps on the picture count as banner
    // clicks.
    bannerImage = ImageView(context).apply {
      setOnClickListener { reportClick("banner") }
      scaleType = ImageView.ScaleType.CENTER_CROP
      adjustViewBounds = true
    }
    addView(bannerImage, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
  }

  override fun setViewType(type: String, data: List<NovelInfo>, isDarkMode: Boolean) {
    // Only the type picks the image; data and isDarkMode are ignored here.
    when (type) {
      "sixteen_nine" -> {
        ImageLoader.load("https://sf3-scmcdn-tos.pglstatp-toutiao.com/obj/novel-sdk-pangle/picture/entrance/banner-16-9.png", bannerImage)
      }
      "sixteen_three" -> {
        ImageLoader.load("https://sf3-scmcdn-tos.pglstatp-toutiao.com/obj/novel-sdk-pangle/picture/entrance/banner-16-3.png", bannerImage)
      }
      "sixteen_five" -> {
        ImageLoader.load("https://sf3-scmcdn-tos.pglstatp-toutiao.com/obj/novel-sdk-pangle/picture/entrance/banner-16-5.png", bannerImage)

      }
      else -> {
        // An unknown type is logged and falls back to the same image as sixteen_nine, so it still
        // loads a picture.
        NovelLogger.e("BaseEntranceView", "BannerView setViewType error type: $type")
        ImageLoader.load("https://sf3-scmcdn-tos.pglstatp-toutiao.com/obj/novel-sdk-pangle/picture/entrance/banner-16-9.png", bannerImage)
      }
    }
  }

  override fun render() {
    reportShow("banner")
  }
}
