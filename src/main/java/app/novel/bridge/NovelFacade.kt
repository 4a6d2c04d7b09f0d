/*
 * Provides a single object through which the host app drives the novel SDK: start-up, building
 * entrance views, fetching reading history and recommendations, search, reporting events and
 * opening the reader. The shared NovelDataSource.defaultSource is installed by init's completion
 * callback, and the query methods also create it lazily from Docker's context when it is still
 * missing. The query methods convert the raw source results into NovelInfo-based objects and pass
 * them to caller callbacks, with null meaning the request failed or returned nothing usable.
 * Reader opening only proceeds when the URL's novel_page_type parameter names a supported page,
 * and show and click events become JSON payloads for Docker's event reporter.
 */
package app.novel.bridge

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.entrance.BannerEntranceView
import app.entrance.BaseEntranceView
import app.entrance.FloatBallView
import app.entrance.FlowCardView
import app.entrance.FlowcardViewTypeOne
import app.entrance.FlowcardViewTypeTwo
import app.entrance.IconEntranceView
import app.entrance.WindowEntranceView
import com.bytedance.novel.data.NovelRecommendData
import com.bytedance.novel.data.NovelRecordData
import com.bytedance.novel.data.source.DataCallback
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.pangolin.data.Category
import com.bytedance.novel.pangolin.data.Event
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.pangolin.data.NovelRecommendInfoType
import com.bytedance.novel.pangolin.data.NovelRecordInfo
import com.bytedance.novel.pangolin.data.SearchBookInfo
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.BookSearch
import com.bytedance.novel.proguard.EventReportSwitch
import com.bytedance.novel.proguard.SdkInitializer
import app.reader.ReaderLauncher
import app.registry.ReaderRegistry
import docker.Docker
import org.json.JSONObject

object NovelFacade {
    private val logTag = NovelLogger.tag("Pangolin")

    fun init(config: NovelConfig, app: Context) {
        // The block runs as SDK initialization's completion callback. It attaches the launcher
        // first, then installs the data source, and only then tells the listener. A listener that
        // queries as soon as it is notified therefore finds defaultSource already set.
        SdkInitializer.init(app, config) {
            ReaderLauncher.instance.attach(it, app)

            // 初始化组件的代码
            NovelDataSource.defaultSource = DefaultDataSource(app)

            // The listener is optional, and only a true result is ever reported from here.
            config.initConfig.initListener?.onInitComplete(true)

            ReportHelper.instance.reportInit()
        }
    }

    fun createBookCardView(
        context: Context,
        type: String
    ): BaseEntranceView {

        // The requested type is forwarded unchanged to the view, which decides how to use it.
        return BannerEntranceView(context).apply {
            setViewType(type)
        }
    }

    fun createSmallCardView(
        context: Context,
        type: String,
    ): BaseEntranceView {
        return FloatBallView(context).apply {
            setViewType(type)
        }
    }

    fun createStyledCardView(
        context: Context,
        type: String,
        style: String,
        data: NovelInfo,
        darkMode: Boolean
    ): BaseEntranceView {
        // Only the exact string "sixteen_nine" selects the first layout; any other value,
        // including an empty one, falls through to the second layout. In both cases the single
        // NovelInfo is wrapped in a one-item list.
        return when (type) {
            "sixteen_nine" -> {
                FlowcardViewTypeOne(context).apply {
                    setViewType(style, listOf(data), darkMode)
                }
            }
            else -> {
                FlowcardViewTypeTwo(context).apply {
                    setViewType(style, listOf(data), darkMode)
                }
            }
        }

    }

    fun createFlowCardView(
        context: Context,
        data: List<NovelInfo>,
        darkMode: Boolean
    ): BaseEntranceView? {
        // The flow card needs at least three books. For example, a list of 2 items is logged and
        // gives null, so callers must handle a null view.
        if (data.size < 3) {
            NovelLogger.e(logTag, "getFlowcardView data size < 3")
            return null
        }

        return FlowCardView(context).apply {
            // The flow card gets an empty style string; only the data and dark mode flag vary.
            setViewType("", data, darkMode)
        }
    }

    fun createBannerView(
        context: Context,
        type: String
    ): BaseEntranceView {
        return IconEntranceView(context).apply {
            setViewType(type)
        }
    }

    fun getReadingDuration(): Long {
        return ReadingDurationTimer.getReadingDuration()
    }

    private fun sendEvent(
        position: String,
        action: String,
        bookID: String,
        logID: String,
        channelID: String
    ) {
        //打点数据示例(只有点击,展示数据才需要上报)
        if (action == Event.Entry.ACTION_CLICK
            || action == Event.Entry.ACTION_SHOW
        ) {
            // When no user and device info is available, the event is skipped silently instead of
            // being sent without it.
            val userDeviceInfo = Docker.getInstance().userDeviceInfo ?: return
            val data = JSONObject()
            // An empty channel ID leaves the key out entirely. JSONObject.putOpt also skips any
            // key whose value is null, so a null logID or bookID is omitted in the same way.
            if (!TextUtils.isEmpty(channelID))
                data.putOpt("channel_id", channelID)
            data.putOpt("log_id", logID)
            data.putOpt("module_name", position)// 模块名称
            data.putOpt("book_id", bookID)
            data.putOpt("user_id", userDeviceInfo.b())//用户id
            data.putOpt("device_id", userDeviceInfo.a())//设备id
            Docker.getInstance().eventReporter().a(
                action, data
            )
        }
    }

    fun queryRecentRecord(callback: (NovelRecordInfo?) -> Unit) {
        // The source is created lazily here in case init has not finished. If Docker has no
        // context either, defaultSource stays null, the request below is skipped, and the callback
        // is never invoked.
        if (NovelDataSource.defaultSource == null) {
            Docker.getInstance().context?.let {
                NovelDataSource.defaultSource = DefaultDataSource(it)
            }
        }
        NovelDataSource.defaultSource?.request(
            NovelRequest(
                data = "",
                type = RequestType.NOVEL_RECORD,
                0,
                mPages = arrayListOf("recent_popup", "recent_popup")
            ), DataCallback {
                var result: NovelRecordInfo? = null
                // Only the first returned item is considered. If it is not a NovelRecordData or
                // has an empty bookID, the callback receives null, just as it does on failure or
                // empty data.
                if (it.succeed && !it.data.isNullOrEmpty()) {
                    (it.data?.get(0) as? NovelRecordData)?.let { data ->
                        if (!TextUtils.isEmpty(data.bookID)) {
                            // A record carries no channel, so channelID is set to an empty string,
                            // and the record's logID is stored both on the book and on the record
                            // itself.
                            result = NovelRecordInfo(
                                novelInfo = NovelInfo(
                                    name = data.bookName,
                                    readerUrl = data.readerUrl,
                                    imageUrl = data.thumbUrl,
                                    id = data.bookID,
                                    logID =  data.logID,
                                    channelID = ""
                                ),
                                lastReaderNumber = data.lastReadNumber,
                                logID = data.logID
                            )
                        }
                    }

                }
                callback.invoke(result)
            })
    }

    fun loadFeedRecommend(
        count: Int,
        callback: (list: ArrayList<NovelInfo>?) -> Unit
    ) {
        // Feed recommendations use the same value for both enter-from keys ("feed_recommend") and
        // "feed" as the module name.
        requestRecommend(NovelRecommendInfoType.FEED,count,"feed_recommend","feed",callback)
    }

     fun requestRecommend(
        type: NovelRecommendInfoType,
        count: Int,
        from: String,
        moduleName: String,
        callback: (list: ArrayList<NovelInfo>?) -> Unit
    ) {
        // The lazy creation here mirrors queryRecentRecord. Without a Docker context the callback
        // is never called.
        if (NovelDataSource.defaultSource == null) {
            Docker.getInstance().context?.let {
                NovelDataSource.defaultSource = DefaultDataSource(it)
            }
        }
        NovelDataSource.defaultSource?.request(
            NovelRequest(
                data = "",
                type = RequestType.NOVEL_RECOMMEND,
                0,
                mPages = arrayListOf(),
                extra = HashMap<String, Any>().apply {
                    // The same source string fills both the parent and the direct enter-from
                    // fields.
                    put("parent_enterfrom", from)
                    put("enter_from", from)
                    put("module_name",moduleName)
                    put("count", count)
                    put("recommend_type", type.type)
                }
            ), DataCallback {
                var result: ArrayList<NovelInfo>? = null

                // Failure or empty data gives null. Non-empty data always gives a list, which can
                // still be empty when none of the items is a NovelRecommendData.
                if (it.succeed && !it.data.isNullOrEmpty()) {
                    result = arrayListOf()
                    it.data?.let { list ->
                        list.forEach { item ->
                            if (item is NovelRecommendData) {
                                // Each raw category is copied into a Category built from its id
                                // and name, keeping the original order.
                                val categoryList = item.categoryList.map { Category(it.id,it.name) }.toCollection(arrayListOf())
                                result?.add(
                                    NovelInfo(
                                        item.bookName,
                                        item.readerUrl,
                                        item.thumbUrl,
                                        item.bookID,
                                        item.logID,
                                        item.channelID,
                                        item.recommendTxt,
                                        categoryList,
                                    )
                                )
                            }
                        }
                    }
                }
                callback.invoke(result)

            })
    }

    fun reportRecordShow(novelInfo: NovelInfo?) {
        // A null info is ignored. Otherwise the event is always a show event at the record
        // position.
        novelInfo?.let {
            sendEvent(
                Event.Entry.POSITION_RECORD,Event.Entry.ACTION_SHOW,
                novelInfo.id,novelInfo.logID, novelInfo.channelID
            )
        }
    }

    fun searchBooksPaged(query: String, callback: (List<SearchBookInfo>) -> Unit) {
        // Results are forwarded as they arrive, and the hasMore flag is not passed on to the
        // caller.
        BookSearch.search(query, 0, 10) { results, hasMore ->
            callback(results)
        }
    }

    fun searchBooks(query: String, callback: (List<SearchBookInfo>) -> Unit) {
        BookSearch.search(query, callback)
    }

    fun createListView(
        context: Context,
        type: String
    ): BaseEntranceView {
        return WindowEntranceView(context).apply {
            setViewType(type)
        }
    }

    fun initNovelReader(context: Context) {
        ReaderRegistry.register(ReaderLauncher.instance, context)
    }

    fun openNovelReader(context: Context, novelInfo: NovelInfo) {
        val readUrl = novelInfo.readerUrl
        // A null or empty URL is logged and rejected before any parsing.
        if (readUrl.isNullOrEmpty() || readUrl.length <= 0) {
            NovelLogger.e(logTag, "[openNovelReader] invalid info")
            return
        }
        val realUri = Uri.parse(readUrl)
        val novelPageType = realUri.getQueryParameter("novel_page_type")
        // Only two page types are opened. For example, a URL ending in
        // "?novel_page_type=novel_webview" opens, while a missing parameter yields null and is
        // only logged.
        if (novelPageType == "novel_reader" || novelPageType == "novel_webview") {
            ReaderLauncher.instance.open(context, realUri, null, null)
        } else {
            NovelLogger.e(logTag, "[openNovelReader] invalid info")
        }
    }

    fun openNovelReaderByUrl(context: Context, realUrl: String) {
        // This check matches openNovelReader, but it takes the URL directly instead of reading it
        // from a NovelInfo.
        if (realUrl.isNullOrEmpty() || realUrl.length <= 0) {
            NovelLogger.e(logTag, "[openNovelReader] invalid info")
            return
        }
        val realUri = Uri.parse(realUrl)
        val novelPageType = realUri.getQueryParameter("novel_page_type")
        if (novelPageType == "novel_reader" || novelPageType == "novel_webview") {
            ReaderLauncher.instance.open(context, realUri, null, null)
        } else {
            NovelLogger.e(logTag, "[openNovelReader] invalid info")
        }
    }

    fun setTrackingEnabled(enabled: Boolean) {
        // This sets a global switch read by the SDK's event reporting, so it affects all reporting
        // and not only this object's sendEvent.
        EventReportSwitch.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return false
    }

}
