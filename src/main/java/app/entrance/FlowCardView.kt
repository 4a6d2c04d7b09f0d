/*
 * Three-book flow card entrance: setViewType loads the covers of the first three books, rounds
 * them and binds each to open its own book, then applies dark or light colours. A tap on the tag
 * area reports a general click.
 */
package app.entrance

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.view.RoundedImageView2
import image.ImageLoader
import util.UIUtils

/**
 * V2 流式卡片布局，展示三本书籍
 */
class FlowCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : ReportingEntranceView(context, attrs, defStyleAttr) {

  private val view = LayoutInflater.from(context).inflate(R.layout.l, null)

  init {
    val tagLayout = view.findViewById<LinearLayout>(R.id.c0)
    tagLayout.setOnClickListener { reportClick("flowcardv2") }
    addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
  }

  private fun setDarkMode(isDarkMode: Boolean) {
    // Background, title, subtitle and the image at R.id.Y each switch between a dark and a light
    // resource.
    view.setBackgroundColor(context.resources.getColor(if (isDarkMode) R.color.a else R.color.A0))
    val titleView = view.findViewById<TextView>(R.id.i2)
    titleView?.setTextColor(context.resources.getColor(if (isDarkMode) R.color.p else R.color.m))
    val subTitleView = view.findViewById<TextView>(R.id.e2)
    subTitleView?.setTextColor(if (isDarkMode) context.resources.getColor(R.color.n) else context.resources.getColor(R.color.o))
    view.findViewById<ImageView>(R.id.Y).setImageDrawable(if (isDarkMode) context.resources.getDrawable(R.drawable.u0) else context.resources.getDrawable(R.drawable.s0))
  }

  override fun setViewType(type: String, data: List<NovelInfo>, isDarkMode: Boolean) {
    // With fewer than three books, nothing is bound and the dark-mode colours are not applied.
    if (data.size >= 3) {
      val roundView: MutableList<View> = ArrayList()
      roundView.add(findViewById(R.id.riv_1))
      roundView.add(findViewById(R.id.riv_2))
      roundView.add(findViewById(R.id.riv_3))
      // take limits the loop to the three cover views, so extra books are ignored and index always
      // fits roundView.
      data.take(roundView.size).forEachIndexed { index, info ->
        val round = roundView[index] as RoundedImageView2
        // An empty image URL skips loading and leaves whatever the view already shows.
        if (!TextUtils.isEmpty(info.imageUrl)) {
          ImageLoader.load(info.imageUrl, round)
        }
        round.radius = UIUtils.dp2px(context, 2f)
        // Each cover gets its own listener holding its book, so a tap opens that book instead of
        // reporting a plain click.
        round.setOnClickListener(FlowCardClickListener(info, this, roundView))
      }
      setDarkMode(isDarkMode)
    }
  }

  override fun render() {
    reportShow("flowcardv2")
  }

  /**
   * 流式布局卡片的            3本书点击事件相同
   */
  private class FlowCardClickListener(
    private val info: NovelInfo,
    private val flowCard: FlowCardView,
    private val list: MutableList<View>
  ) : View.OnClickListener {
    override fun onClick(v: View) {
      flowCard.reportClickWithInfo("flowcardv2", info)
    }
  }
}
