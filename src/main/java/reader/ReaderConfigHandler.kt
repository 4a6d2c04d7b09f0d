/*
 * Answers the private "novel.getCurrentReaderConfig" call with one value, "safeReaderBottom",
 * taken from the reader client's settings and bottom bar. The JSON result is then copied key by
 * key into a map for onSuccess.
 */
package reader

import com.bytedance.novel.proguard.NovelReaderClient
import com.dragon.reader.lib.ReaderConfig
import handler.BaseBridgeHandler
import org.json.JSONException
import org.json.JSONObject
import jsbridge.BridgeParams
import jsbridge.BridgeType
import jsbridge.BridgeTypes

class ReaderConfigHandler : BaseBridgeHandler() {
    override fun getName(): String {
        return "novel.getCurrentReaderConfig"
    }

    override fun getAccess(): BridgeTypes.AccessLevel {
        return BridgeTypes.AccessLevel.PRIVATE
    }

    @Throws(JSONException::class)
    override fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType) {
        // A missing provider or client throws out of handle, and no callback is sent.
        val client = contextProviderFactory?.provide(NovelReaderClient::class.java) ?: throw NullPointerException()
        val map = JSONObject()
        val settings = client.u()
        // When settings.c() equals ReaderConfig.PAGE_TURN_UP_DOWN, the bottom margin is reported
        // as 0.
        if (settings.c() == ReaderConfig.PAGE_TURN_UP_DOWN) {
            map.put("safeReaderBottom", 0f)
        } else {
            val bottom = client.pageDrawHelper().bottomBarRect().height()
            // Pixel height is divided by the screen density and 0.5 is added, e.g. height 150 at
            // density 3.0 gives 50.5.
            map.put("safeReaderBottom", 0.5f + bottom / client.t().resources.displayMetrics.density)
        }

        // The map keeps the single key with its float value.
        val resultMap = mutableMapOf<String, Any>()
        val it = map.keys()
        while (it.hasNext()) {
            val key = it.next()
            resultMap[key] = map[key]!!
        }
        onSuccess(callback, resultMap, "success")
    }
}
