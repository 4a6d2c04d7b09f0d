/*
 * Handles the private "novel.updateReader" bridge call by asking the reader client to redraw, then
 * reports success with an empty map.
 */
package reader

import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.NovelReaderClient
import handler.BaseBridgeHandler
import jsbridge.BridgeParams
import jsbridge.BridgeType
import jsbridge.BridgeTypes
import java.util.LinkedHashMap

class UpdateReaderHandler : BaseBridgeHandler() {
    override fun getName(): String {
        return "novel.updateReader"
    }

    override fun getAccess(): BridgeTypes.AccessLevel {
        return BridgeTypes.AccessLevel.PRIVATE
    }

    override fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType) {
        NovelLogger.i(
            TAG,
            "js call updateReader"
        )
        // The safe calls skip the redraw when there is no provider or client, yet success is still
        // sent below.
        contextProviderFactory?.provide(NovelReaderClient::class.java)?.redraw()
        onSuccess(callback, LinkedHashMap(), "success")
    }

    companion object {
        private const val TAG = "NovelSdk.ReaderJSBridge"
    }
}
