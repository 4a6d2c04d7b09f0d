/*
 * Reports a click on a type-one flow card back through its view, tagged "flowcard" with the bound
 * novel.
 */
package app.entrance

import android.view.View

import com.bytedance.novel.pangolin.data.NovelInfo

internal class FlowcardTypeOneClickListener(private val info: NovelInfo, private val entrance: FlowcardViewTypeOne): View.OnClickListener {
    override fun onClick(v: View?) {
        entrance.reportClickWithInfo("flowcard", info)
    }
}
