/*
 * Opens a book from the intent's uri: book_id, item_id and font_size each fall back to an empty
 * string when missing. onCreate builds the reader view and a NovelReaderClient, registers the
 * client in contextProviderFactory so bridge handlers can reach it, resets NovelDataManager's
 * current book and chapter, and then starts two requests on one data source. The book request
 * parses NovelInfo, stores it and adds the cover layout. The chapter request stores the group id
 * and caches the chapter JSON. The reading timer runs only between onResume and onPause.
 */
package com.bytedance.novel.view

import android.app.Activity
import android.os.Bundle
import bookcover.BookCoverLayout
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.item.NovelInfo
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.data.storage.ChapterDetail
import com.bytedance.novel.data.storage.ChapterDetailStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.NovelReaderClient
import com.bytedance.novel.proguard.PageMoveListener
import com.bytedance.novel.reader.view.NovelReaderView
import handler.ContextProviderFactory
import org.json.JSONObject

/**
 * The reader. Its uri names book_id and item_id (and optionally font_size); it loads the book and
 * that chapter from the data source and shows the book's cover page.
 */
class NovelReaderActivity : Activity() {
    /** Hands [client] to the reader bridges. */
    val contextProviderFactory = ContextProviderFactory()

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var client: NovelReaderClient
        private set

    /**
     * Duplicates are not checked, so a listener added twice is called twice per move.
     */
    private val pageMoveListeners = ArrayList<PageMoveListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val bookId = uri?.getQueryParameter("book_id") ?: ""
        val itemId = uri?.getQueryParameter("item_id") ?: ""
        val fontSize = uri?.getQueryParameter("font_size") ?: ""

        val readerView = NovelReaderView(this)
        setContentView(readerView)
        // The client gets its view and chapter id before it is registered, so a handler that
        // fetches it through the factory sees both set.
        client = NovelReaderClient(this)
        client.readerView = readerView
        client.chapterId = itemId
        contextProviderFactory.register(NovelReaderClient::class.java, client)

        // Cleared before the requests start, so code waiting for currentNovelInfo or
        // currentChapterGroupId to become non-null sees this book's values and not the last
        // book's.
        NovelDataManager.currentNovelInfo = null
        NovelDataManager.currentChapterItemId = itemId
        NovelDataManager.currentChapterGroupId = null

        // A source set by the host wins; the fallback DefaultDataSource is not stored back into
        // defaultSource here.
        val source = NovelDataSource.defaultSource ?: DefaultDataSource(applicationContext)
        source.request(NovelRequest(bookId, RequestType.BOOK_DETAIL, 0, ArrayList())) { result ->
            val json = result.data?.firstOrNull() as? JSONObject
            // Failure, or data whose first element is not a JSONObject (including null or empty
            // data), logs and leaves currentNovelInfo null with no cover shown.
            if (!result.succeed || json == null) {
                NovelLogger.e(TAG, "book $bookId failed to load")
                return@request
            }
            val info = NovelInfo.parse(json)
            NovelDataManager.currentNovelInfo = info
            val cover = BookCoverLayout(this)
            cover.bind(client, info, fontSize)
            readerView.addView(cover)
        }
        val chapterRequest = NovelRequest(itemId, RequestType.CHAPTER, 0, ArrayList(), mapOf("book_id" to bookId))
        source.request(chapterRequest) { result ->
            val json = result.data?.firstOrNull() as? JSONObject
            if (!result.succeed || json == null) {
                NovelLogger.e(TAG, "chapter $itemId failed to load")
                return@request
            }
            // org.json's optString gives an empty string for a missing group_id, so the id still
            // becomes non-null.
            NovelDataManager.currentChapterGroupId = json.optString("group_id")
            // Cached under the chapter's item id, holding the whole chapter JSON as text.
            getStorageImpl(ChapterDetailStorage::class.java).putCache(itemId, ChapterDetail(json.toString()))
        }
    }

    override fun onResume() {
        super.onResume()
        ReadingDurationTimer.start()
    }

    override fun onPause() {
        super.onPause()
        ReadingDurationTimer.stop()
    }

    /** Adds a listener that hears the page move. */
    fun addPageMoveListener(listener: PageMoveListener) {
        pageMoveListeners.add(listener)
    }

    /** Called by the reader when the page moves: tells the [addPageMoveListener] listeners. */
    fun onPageMove() {
        // Iterates over a copy, so a listener that adds listeners during dispatch does not cause a
        // ConcurrentModificationException.
        for (listener in pageMoveListeners.toList()) listener.onPageMove()
    }

    companion object {
        private const val TAG = "NovelSdk.Reader"
    }
}
