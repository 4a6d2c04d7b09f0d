/*
 * Gives entrance styles two no-op hooks, setViewType and render, to configure and show themselves;
 * overrides inherit the empty-list and light-mode defaults.
 */
package app.entrance

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bytedance.novel.pangolin.data.NovelInfo

/**
 * 入口样式View基类
 * 可继承扩展定制化UI
 */
open class BaseEntranceView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {

  open fun setViewType(type: String, data: List<NovelInfo> = emptyList(), isDarkMode: Boolean = false) {}

  open fun render() {}
}
