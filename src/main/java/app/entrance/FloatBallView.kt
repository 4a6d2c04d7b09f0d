/*
 * Draggable floating ball entrance: once the finger moves far enough it takes the gesture from its
 * child image, follows the finger within the parent's bounds, and on release animates to the
 * nearer side edge. onInterceptTouchEvent records the down point and the parent size, which
 * onTouchEvent then reads and updates. Tapping the image reports a click.
 */
package app.entrance

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.proguard.NovelLogger
import kotlin.math.sqrt

/**
 * 悬浮球入口
 * 可拖动，松手后吸附到左右边缘
 */
@SuppressLint("ClickableViewAccessibility")
class FloatBallView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ReportingEntranceView(context, attrs, defStyleAttr) {
  private var parentHeight = 0
  private var parentWidth = 0
  private var lastTouchX = 0
  private var lastTouchY = 0
  private var isDragging = false

  @SuppressLint("InflateParams")
  private val view = LayoutInflater.from(context).inflate(R.layout.i, null)

  init {
    isClickable = true
    val imageView = view.findViewById<ImageView>(R.id.a0)
    imageView.setOnClickListener { reportClick("floatball") }
    val closeImage = view.findViewById<ImageView>(R.id.iv_close)
    closeImage.visibility = View.GONE //默认不显示叉叉
    // The close icon hides this whole entrance, not just the icon.
    closeImage.setOnClickListener { visibility = View.GONE }
    addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
  }

  /**
   * 松手后吸附到边缘
   */
  private fun snapToEdge(rawX: Int) {
    if (x == 0f || x == (parentWidth - width).toFloat())  return //当前已附边,不需要继续吸附
    // rawX is a screen coordinate compared with half the parent width; e.g. with parentWidth 1080,
    // rawX 600 snaps right to x = 1080 - width and rawX 400 snaps left to 0.
    if (rawX >= parentWidth / 2) {
      val animator = ObjectAnimator.ofFloat(this, "x", x, (parentWidth - width).toFloat())
      animator.interpolator = DecelerateInterpolator()
      animator.setDuration(500).start()
    } else {
      val animator = ObjectAnimator.ofFloat(this, "x", x, 0f)
      animator.interpolator = DecelerateInterpolator()
      animator.setDuration(500).start()
    }
  }

  override fun setViewType(type: String, data: List<NovelInfo>, isDarkMode: Boolean) {
    when (type) {
      "with_close_icon" -> {
        val closeIcon = view.findViewById<ImageView>(R.id.iv_close)
        closeIcon.visibility = View.VISIBLE
      }
      "without_close_icon" -> {
        val closeIcon = view.findViewById<ImageView>(R.id.iv_close)
        closeIcon.visibility = View.GONE
      }
      else -> {
        NovelLogger.e("BaseEntranceView", "FloatBallView setViewType error type: $type")
      }
    }
  }

  override fun render() {
    reportShow("floatball")
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    val rawX = event.rawX.toInt()
    val rawY = event.rawY.toInt()
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // ACTION_DOWN reaches this method first, so the start point and the parent size are
        // recorded before onTouchEvent sees any MOVE.
        isPressed = true
        isDragging = false
        lastTouchX = rawX
        lastTouchY = rawY
        (parent as? ViewGroup)?.let {
          parentHeight = it.height
          parentWidth = it.width
        }
      }
      MotionEvent.ACTION_MOVE -> {
        val dx = rawX - lastTouchX
        val dy = rawY - lastTouchY
        // Distance is measured from the down point and truncated. For example, dx 5 and dy 6 give
        // 7, so the event stays with the child. dx 6 and dy 6 give 8, so it is intercepted, and
        // the rest of the gesture goes to onTouchEvent.
        if (sqrt((dx * dx + dy * dy).toDouble())
            .toInt() < 8) return false
        return true
      }
      else -> {}
    }
    return false
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val rawX = event.rawX.toInt()
    val rawY = event.rawY.toInt()
    when (event.action) {
      MotionEvent.ACTION_MOVE -> {
        if (parentHeight <= 0 || parentWidth <= 0) { //尚未取得父布局尺寸
          isDragging = false
          return super.onTouchEvent(event)
        }
        val dx = rawX - lastTouchX
        val dy = rawY - lastTouchY
        isDragging = true
        // The raw delta since the last event is added to the current position and then clamped;
        // e.g. parentWidth 1080, width 200, x 900 and dx 50 give 950, clamped to 880.
        var endX = x + dx
        var endY = y + dy
        // 检测左右边界
        if (endX < 0) {
          endX = 0f
        } else if (endX > (parentWidth - width).toFloat()) {
          endX = (parentWidth - width).toFloat()
        }
        // 检测上下边界
        if (endY < 0) {
          endY = 0f
        } else if (endY > parentHeight - height.toFloat()) {
          endY = parentHeight - height.toFloat()
        }
        x = endX
        y = endY
        lastTouchX = rawX
        lastTouchY = rawY
      }
      MotionEvent.ACTION_UP -> {
        if (isDragging) {
          // super.onTouchEvent is skipped below while dragging, so the pressed state has to be
          // cleared here.
          isPressed = false
        }
        snapToEdge(rawX)
      }
      else -> {}
    }
    // During a drag, || short-circuits and super is not called, so the release is not handled as a
    // click.
    return (isDragging || super.onTouchEvent(event))
  }
}
