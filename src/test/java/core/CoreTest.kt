/*
 * Checks SDK init against TestHost: Docker is filled with the host's context, image loader and
 * device info, and a DefaultDataSource is set. It also checks that the tracking switch gates every
 * event reaching the host's reporter, and which params reportRecordShow sends. The tests reset
 * shared singleton state first, so each assertion shows what init or the facade itself did.
 */
package core

import android.content.Context
import app.novel.bridge.NovelFacade
import app.reader.ReaderLauncher
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.pangolin.data.Event
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.proguard.SettingsManager
import docker.Docker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestHost

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    /**
     * Book 1 with log id log-1 and channel ch-1, which appear below as book_id, log_id and
     * channel_id.
     */
    private val book = NovelInfo("River Town", null, null, "1", "log-1", "ch-1")

    /**
     * Flattens a JSON object of string values into a map, so whole event params can be compared at
     * once.
     */
    private fun params(json: String) = JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.getString(it) } }

    @Test fun initFillsDockerFromTheHostAndTellsIt() {
        // Nulls the fields first, so the assertions prove that init set them.
        NovelDataSource.defaultSource = null
        Docker.getInstance().apply { imageLoader = null; userDeviceInfo = null }
        val app = TestHost.init()
        val docker = Docker.getInstance()
        assertSame(app, docker.context)
        assertSame(TestHost.loader, docker.imageLoader)
        assertSame(TestHost.device, docker.userDeviceInfo)
        assertSame(app, ReaderLauncher.instance.app)
        assertTrue(NovelDataSource.defaultSource is DefaultDataSource)
        assertEquals(true, TestHost.initResult)
        // Init sends exactly one event, novel_sdk_init, with empty params.
        assertEquals(listOf("novel_sdk_init" to "{}"), TestHost.events)
        // Settings are saved asynchronously; this waits until the settings key appears in shared
        // preferences.
        TestHost.awaitMain { app.getSharedPreferences(SettingsManager.PREFS, Context.MODE_PRIVATE).contains(SettingsManager.KEY) }
    }

    @Test fun trackingSwitchStopsAndResumesEveryEvent() {
        val app = TestHost.init()
        val banner = NovelFacade.createBookCardView(app, "sixteen_nine")
        TestHost.events.clear()
        // While tracking is off, the record show, the banner's render and its click all report
        // nothing.
        NovelFacade.setTrackingEnabled(false)
        NovelFacade.reportRecordShow(book); banner.render(); banner.getChildAt(0).performClick()
        assertEquals(emptyList<Any>(), TestHost.events)
        NovelFacade.setTrackingEnabled(true)
        NovelFacade.reportRecordShow(book); banner.render(); banner.getChildAt(0).performClick()
        // Once tracking is back on, the same three calls are expected to report four events in
        // this order.
        assertEquals(listOf(Event.Entry.ACTION_SHOW, "path_show", "path", "path_click"), TestHost.events.map { it.first })
    }

    @Test fun recordShowSendsTheBookAndChannelOnlyWhenSet() {
        TestHost.init(); TestHost.events.clear()
        NovelFacade.reportRecordShow(book)
        // An empty channel id drops channel_id from the params; the null book on the next line is
        // expected to send nothing, leaving two events.
        NovelFacade.reportRecordShow(book.copy(channelID = ""))
        NovelFacade.reportRecordShow(null)
        val sent = mapOf("module_name" to Event.Entry.POSITION_RECORD, "book_id" to "1", "log_id" to "log-1",
            "user_id" to "user-1", "device_id" to "device-1")
        assertEquals(listOf(Event.Entry.ACTION_SHOW to sent + ("channel_id" to "ch-1"), Event.Entry.ACTION_SHOW to sent),
            TestHost.events.map { it.first to params(it.second) })
    }

    @Test fun recordShowWithoutDeviceInfoSendsNothing() {
        // Without host device info, no user_id or device_id is available, and no event is
        // expected.
        TestHost.init(deviceInfo = null); TestHost.events.clear()
        NovelFacade.reportRecordShow(book)
        assertEquals(emptyList<Any>(), TestHost.events)
    }
}
