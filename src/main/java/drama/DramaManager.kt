package drama

import com.bytedance.sdk.dp.DPWidgetDramaCardParams
import com.bytedance.sdk.dp.DPWidgetFactory
import com.bytedance.sdk.dp.IDPWidgetFactory

class DramaManager private constructor() {
    /** Asks the drama SDK for the card of drama [videoId]; the answer comes through [callback]. */
    fun createDramaCard(params: DPWidgetDramaCardParams, videoId: Int, callback: IDPWidgetFactory.Callback) {
        DPWidgetFactory.createDramaCard(params, videoId.toLong(), callback)
    }

    companion object {
        private val instance = DramaManager()

        @JvmStatic
        fun getInstance(): DramaManager = instance
    }
}
