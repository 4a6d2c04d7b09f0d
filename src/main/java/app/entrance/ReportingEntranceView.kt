/*
 * Shared reporting for entrance views. A click first prepares the reader, or opens it on a given
 * book. It then sends the entrance type to the event reporter as a plain path value and again as a
 * path_click JSON object. A show sends only path_show.
 */
package app.entrance

import android.content.Context
import android.util.AttributeSet
import app.novel.bridge.NovelFacade
import com.bytedance.novel.pangolin.data.NovelInfo
import docker.Docker
import org.json.JSONObject

open class ReportingEntranceView(context: Context, attrs: AttributeSet?, defStyle: Int) : BaseEntranceView(context, attrs, defStyle) {

  /**
   * 入口点击上报
   *
   * @param type
   */
  protected fun reportClick(type: String) {
    // The reader is only initialised here; reportClickWithInfo opens it on a specific book
    // instead.
    NovelFacade.initNovelReader(context)
    val eventReporter = Docker.getInstance().eventReporter()
    eventReporter.a("path", type)

    val param = JSONObject()
    param.put("path", type)
    eventReporter.a("path_click", param)
  }

  /**
   * 入口点击上报
   *
   * @param type
   */
  internal fun reportClickWithInfo(type: String, info: NovelInfo) {
    NovelFacade.openNovelReader(context, info)
    val eventReporter = Docker.getInstance().eventReporter()
    eventReporter.a("path", type)

    val param = JSONObject()
    param.put("path", type)
    eventReporter.a("path_click", param)
  }

  /**
   * 入口曝光上报
   *
   * @param type
   */
  protected fun reportShow(type: String) {
    val eventReporter = Docker.getInstance().eventReporter()
    val param = JSONObject()
    param.put("path", type)
    eventReporter.a("path_show", param)
  }
}
