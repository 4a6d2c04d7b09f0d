/*
 * Runs the facade's data queries against the test host's server. result() passes a callback that
 * collects the value and waits on the main looper until it arrives. asked() points Docker's
 * baseUrl at a loopback server that records the request and answers 404, then returns the
 * request's path and query params. Together they check both what comes back and what is asked for,
 * including null or empty answers when nothing is found or the server is down.
 */
package data

import app.novel.bridge.NovelFacade
import com.bytedance.novel.data.NovelRecordData
import com.bytedance.novel.data.source.DataCallback
import com.bytedance.novel.data.source.DataResult
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.pangolin.data.Category
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.pangolin.data.NovelRecommendInfoType.FEED
import com.bytedance.novel.pangolin.data.NovelRecordInfo
import com.bytedance.novel.pangolin.data.SearchBookInfo
import com.sun.net.httpserver.HttpServer
import docker.Docker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestHost
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.Vector

@RunWith(RobolectricTestRunner::class)
class NovelDataTest {
    /**
     * Reader url template: format(1, 1) gives book_id=1&item_id=11, because the item id is the
     * second argument followed by 1.
     */
    private val url = "sslocal://novel?novel_page_type=novel_reader&book_id=%s&item_id=%s1"
    private val cover = "https://cdn.example/cover/%s.png"

    private fun <T> result(call: ((T) -> Unit) -> Unit): T {
        // Vector keeps the add safe when the callback runs on another thread.
        val box = Vector<T>()
        call { box.add(it) }
        TestHost.awaitMain { box.isNotEmpty() }
        return box.single()
    }

    /** The path and query params that [call] sends, seen by a server that answers 404. */
    private fun <T> asked(call: ((T) -> Unit) -> Unit): Map<String, String> {
        val seen = Vector<URI>()
        // Port 0 lets the system pick a free loopback port, and the next lines point baseUrl at
        // it.
        val spy = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        spy.createContext("/") { seen.add(it.requestURI); it.sendResponseHeaders(404, -1); it.close() }
        spy.start()
        Docker.getInstance().baseUrl = "http://127.0.0.1:${spy.address.port}"
        // Stopping in finally frees the port even when the call fails or the wait times out.
        try { result(call) } finally { spy.stop(0) }
        val uri = seen.single()
        // Splits the query on & and =, so it handles only plain key=value pairs.
        return mapOf("path" to uri.path) + uri.query.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
    }

    @Test fun recentRecordIsTheServersFirstRecord() {
        TestHost.init()
        // With no source set, the facade is expected to build a DefaultDataSource and store it,
        // which the last assertion checks.
        NovelDataSource.defaultSource = null
        val expected = NovelInfo("River Town", url.format(1, 1), cover.format(1), "1", "log-r1", "")
        assertEquals(NovelRecordInfo(expected, 3, "log-r1"), result { NovelFacade.queryRecentRecord(it) })
        assertTrue(NovelDataSource.defaultSource is DefaultDataSource)
    }

    @Test fun noRecordOrEmptyBookIdGivesNull() {
        TestHost.init()
        // Both no records and a first record with an empty book id are expected to give null.
        for (records in listOf(emptyList(), listOf(NovelRecordData("", "X", "u", "t", "l", 1)))) {
            NovelDataSource.defaultSource = object : NovelDataSource() {
                override fun request(request: NovelRequest, callback: DataCallback) = callback.onResult(DataResult(true, records))
            }
            assertNull(result { NovelFacade.queryRecentRecord(it) })
        }
    }

    @Test fun recommendGivesAtMostCountBooksAndAsksWithTheCodesParams() {
        TestHost.init()
        val first = NovelInfo("River Town", url.format(1, 1), cover.format(1), "1", "log-1", "ch-1", "A quiet start",
            arrayListOf(Category("10", "Fantasy"), Category("11", "Romance")))
        // Asking for 1 gives only the first book; asking for 5 gives only the two books the server
        // has.
        assertEquals(listOf(first), result { NovelFacade.loadFeedRecommend(1, it) })
        assertEquals(listOf("1", "2"), result<List<NovelInfo>?> { NovelFacade.requestRecommend(FEED, 5, "f", "m", it) }!!.map { it.id })
        // The requested count is sent as the count param, next to the fixed feed params.
        assertEquals(mapOf("path" to "/recommend", "enter_from" to "feed_recommend", "parent_enterfrom" to "feed_recommend",
            "module_name" to "feed", "count" to "2", "recommend_type" to "1"), asked { NovelFacade.loadFeedRecommend(2, it) })
    }

    @Test fun searchGivesMatchingBooksAndPagesFromZeroByTen() {
        TestHost.init()
        // "Road" matches only book 2, and its result carries book 2's cover and reader url.
        assertEquals(listOf(SearchBookInfo("2", "Mountain Road", "", cover.format(2), url.format(2, 2))),
            result { NovelFacade.searchBooks("Road", it) })
        assertEquals(listOf("1", "2"), result<List<SearchBookInfo>> { NovelFacade.searchBooksPaged("o", it) }.map { it.bookId })
        assertEquals(emptyList<Any>(), result { NovelFacade.searchBooksPaged("zzz", it) })
        // Paged search starts at offset 0 and asks for 10.
        assertEquals(mapOf("path" to "/search", "query" to "o", "offset" to "0", "count" to "10"),
            asked { NovelFacade.searchBooksPaged("o", it) })
    }

    @Test fun serverDownGivesNullAndNoHits() {
        // With no server, record and recommend give null and search gives an empty list rather
        // than failing.
        TestHost.init(withServer = false)
        assertNull(result { NovelFacade.queryRecentRecord(it) })
        assertNull(result { NovelFacade.loadFeedRecommend(2, it) })
        assertEquals(emptyList<Any>(), result { NovelFacade.searchBooks("o", it) })
    }
}
