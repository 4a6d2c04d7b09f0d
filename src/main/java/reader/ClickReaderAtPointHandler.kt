/*
 * Handles the private "novel.clickReaderAtPoint" bridge call. It turns the fractional scaleX and
 * scaleY parameters into a point inside the reader's reading area and hands that point to the
 * current page's pager. Any failure along the way is only logged.
 */
package reader

import android.graphics.PointF
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.NovelReaderClient
import com.bytedance.novel.proguard.PageUtils
import handler.BaseBridgeHandler
import java.util.LinkedHashMap
import jsbridge.BridgeParams
import jsbridge.BridgeType
import jsbridge.BridgeTypes

class ClickReaderAtPointHandler : BaseBridgeHandler() {
    override fun getName(): String {
        return "novel.clickReaderAtPoint"
    }

    override fun getAccess(): BridgeTypes.AccessLevel {
        return BridgeTypes.AccessLevel.PRIVATE
    }

    override fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType) {
        NovelLogger.i(
            TAG,
            "clickReaderOnBlank:${params}"
        )
        try {
            // A missing provider or client throws here, so it lands in the catch below and the
            // click is skipped.
            val client = contextProviderFactory?.provide(NovelReaderClient::class.java) ?: throw NullPointerException()
            val point = PointF()
            val scaleX = params.getDouble("scaleX")
            val scaleY = params.getDouble("scaleY")
            val safeRect = client.readingArea()
            // Scales are fractions of the reading area, e.g. scaleX 0.5 with a width of 1080 gives
            // x = 540.
            point.x = (scaleX * safeRect.rect().width()).toFloat()
            point.y = (scaleY * safeRect.rect().height()).toFloat()
            val page = PageUtils.currentPage(client)
            // With no current page, nothing is passed on.
            page?.pager?.a(point)

        } catch (t: Throwable) {
            NovelLogger.e(TAG, t.message)
        }
        // This sits outside the try, so the caller gets success with an empty map even when the
        // click step failed.
        onSuccess(callback, LinkedHashMap(), "success")
    }


    companion object {
        private const val TAG = "NovelSdk.ReaderJSBridge"
    }
}
