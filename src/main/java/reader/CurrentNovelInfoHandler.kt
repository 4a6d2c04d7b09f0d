/*
 * Answers the private "getCurrentNovelInfo" bridge call with a snapshot of the reader state. The
 * snapshot holds the current chapter item and group ids from NovelDataManager, plus the book info
 * and cached chapter detail, each parsed from its raw JSON string. The top-level keys are then
 * copied into a map for onSuccess.
 */
package reader

import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.storage.ChapterDetailStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.NovelReaderClient
import handler.BaseBridgeHandler
import org.json.JSONException
import org.json.JSONObject
import jsbridge.BridgeParams
import jsbridge.BridgeType
import jsbridge.BridgeTypes

class CurrentNovelInfoHandler : BaseBridgeHandler() {
    override fun getName(): String {
        return "getCurrentNovelInfo"
    }

    override fun getAccess(): BridgeTypes.AccessLevel {
        return BridgeTypes.AccessLevel.PRIVATE
    }

    @Throws(JSONException::class)
    override fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType) {
        // There is no try around this, so a missing provider or client makes the
        // NullPointerException leave handle and no callback is sent.
        val client = contextProviderFactory?.provide(NovelReaderClient::class.java) ?: throw NullPointerException()
        NovelLogger.i(
            TAG,
            "getCurrentNovelInfo"
        )
        val info = NovelDataManager.currentNovelInfo
        // The chapter detail comes from the cache under client.currentChapterId() and may be null.
        val chapterDetail = getStorageImpl(ChapterDetailStorage::class.java).getCache(
            client.currentChapterId()
        )
        val obj = JSONObject()
        obj.put("current_chapter_itemId", NovelDataManager.currentChapterItemId)
        obj.put("current_chapter_groupId", NovelDataManager.currentChapterGroupId)
        // book_info is added only when info exists and its rawString parses; a parse error is
        // logged and the key is left out, while the rest of the reply still goes out.
        if (info != null) {
            try {
                obj.put("book_info", JSONObject(info.rawString))
            } catch (e: Exception) {
                NovelLogger.e(
                    TAG,
                    "getCurrentInfo " + e.message
                )
            }
        }
        // chapter_data follows the same rule, so the reply may lack either key or both.
        if (chapterDetail != null) {
            try {
                obj.put("chapter_data", JSONObject(chapterDetail.rawString))
            } catch (e: Exception) {
                NovelLogger.e(
                    TAG,
                    "getCurrentInfo $e"
                )
            }
        }
        // Only top-level keys are copied, so book_info and chapter_data stay JSONObject values
        // inside the map.
        val resultMap = mutableMapOf<String, Any>()
        val it = obj.keys()
        while (it.hasNext()) {
            val key = it.next()
            // Each key comes from obj.keys(), so obj[key] finds a stored value.
            resultMap[key] = obj[key]!!
        }
        onSuccess(callback, resultMap, "success")
    }


    companion object {
        private const val TAG = "NovelSdk.ReaderJSBridge"
    }
}
