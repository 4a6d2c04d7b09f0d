/*
 * Robolectric tests that drive bridge handlers through handle() with a JSON params string and a
 * callback that records each answer as a (code, data, msg) triple. Handlers that need the reader
 * are given a started NovelReaderActivity's ContextProviderFactory through on(). reader() opens
 * book 1, chapter 11 against the test host and waits until both of the activity's requests have
 * landed. The reader handlers are also called without a factory and are expected to answer success
 * all the same.
 */
package bridges

import android.content.Intent
import android.net.Uri
import app.bridge.BridgeHandler
import app.info.AppInfoHandler
import app.permission.CheckPermissionHandler
import app.permission.MakePhoneCallHandler
import bridgemodel.BridgeParamModel
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.view.NovelReaderActivity
import com.dragon.reader.lib.ReaderConfig
import handler.BaseBridgeHandler
import jsbridge.BridgeParams
import jsbridge.BridgeType
import model.PermissionParams
import model.PermissionResult
import model.PhoneCallParams
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import param.AppInfoParams
import phone.PhoneCallResult
import reader.*
import result.AppInfoResult
import testutil.TestHost

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * The success answer the reader handlers are expected to give: code 1, empty data, msg
     * "success".
     */
    private val ok = Triple(1, emptyMap<String, Any>(), "success")

    /** Calls [h] as the bridge would and returns the one answer it gave. */
    private fun call(h: BaseBridgeHandler, json: String = "{}"): Triple<Int, Map<String, Any>?, String> {
        val got = ArrayList<Triple<Int, Map<String, Any>?, String>>()
        h.handle(BridgeParams(JSONObject(json)), { c, d, m -> got.add(Triple(c, d, m)) }, BridgeType.WEB)
        // single() fails the test if the handler answered zero times or more than once.
        return got.single()
    }

    /**
     * Copies the activity's factory into the handler, so provide() returns that activity's client.
     */
    private fun <T : BaseBridgeHandler> T.on(a: NovelReaderActivity) = apply { contextProviderFactory = a.contextProviderFactory }

    private fun reader(): NovelReaderActivity {
        TestHost.init()
        val uri = Uri.parse("sslocal://novel?novel_page_type=novel_reader&book_id=1&item_id=11")
        val a = Robolectric.buildActivity(NovelReaderActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        // onCreate only starts the book and chapter requests; this waits on the main looper until
        // both callbacks have stored their results.
        TestHost.awaitMain { NovelDataManager.currentNovelInfo != null && NovelDataManager.currentChapterGroupId != null }
        return a
    }

    @Test fun scanCodeHandsParsedParamsAndPassesFailure() {
        var seen: BridgeParamModel? = null
        val h = object : BridgeHandler() {
            override fun handleParams(params: BridgeParamModel, callback: FailureCallback, event: BridgeType) {
                seen = params
                callback.onFailure(7, "no camera")
            }
        }
        // A failure passed to FailureCallback comes back with its code and msg and null data.
        assertEquals(Triple(7, null, "no camera"), call(h, """{"cameraOnly":true}"""))
        assertTrue(seen!!.cameraOnly)
        seen = null
        // A cameraOnly that is not a boolean is expected to give -3 without handleParams being
        // reached, so seen stays null.
        assertEquals(-3, call(h, """{"cameraOnly":"yes"}""").first)
        assertNull(seen)
    }

    @Test fun appInfoMapsResultOrGivesMinus5OrPassesFailure() {
        var result: AppInfoResult? = AppInfoResult("Novel", "1.0")
        val h = object : AppInfoHandler() {
            override fun execute(params: AppInfoParams, callback: Callback, type: BridgeType) {
                result?.let { callback.onSuccess(it, "ok") } ?: callback.onFailure(9, "down")
            }
        }
        // The result maps to both fields, and the msg given to onSuccess is passed through.
        assertEquals(Triple(1, mapOf("appName" to "Novel", "appVersion" to "1.0"), "ok"), call(h))
        result = AppInfoResult("Novel", null)
        // A null appVersion makes AppInfoResult.toMap return null, and the call is expected to
        // answer -5.
        assertEquals(-5, call(h).first)
        result = null
        assertEquals(Triple(9, null, "down"), call(h))
    }

    @Test fun checkPermissionGivesMinus3Success1OrMinus5() {
        val h = object : CheckPermissionHandler() {
            override fun execute(params: PermissionParams, callback: PermissionCallback, type: BridgeType) =
                callback.onSuccess(PermissionResult(if (params.permission == "camera") "permitted" else null))
        }
        // Any permission other than camera gets a null status, so PermissionResult.toMap is null
        // and -5 is expected; no permission key at all makes fromParams null, and -3 is expected.
        assertEquals(Triple(1, mapOf("status" to "permitted"), ""), call(h, """{"permission":"camera"}"""))
        assertEquals(-5, call(h, """{"permission":"x"}""").first)
        assertEquals(-3, call(h).first)
    }

    @Test fun makePhoneCallGivesMinus3OrSuccess() {
        var number: String? = null
        val h = object : MakePhoneCallHandler() {
            override fun execute(params: PhoneCallParams, callback: PhoneCallCallback, type: BridgeType) {
                number = params.phoneNumber
                callback.onSuccess(PhoneCallResult())
            }
        }
        // PhoneCallResult maps to empty data, so the answer is code 1 with an empty map.
        assertEquals(Triple(1, emptyMap<String, Any>(), ""), call(h, """{"phoneNumber":"123"}"""))
        assertEquals("123", number)
        // A number rather than a string makes PhoneCallParams.fromParams return null, and -3 is
        // expected.
        assertEquals(-3, call(h, """{"phoneNumber":5}""").first)
    }

    @Test fun clickTapsPagerAtScaledPoint() {
        val a = reader()
        val view = a.client.readerView!!
        assertTrue(view.width > 0 && view.height > 0)
        // scaleX and scaleY are fractions of the view's size: 0.25 and 0.5 on a 400 by 800 view
        // would tap at (100, 400).
        assertEquals(ok, call(ClickReaderAtPointHandler().on(a), """{"scaleX":0.25,"scaleY":0.5}"""))
        val tap = a.client.currentPage.pager!!.lastTap!!
        assertEquals(view.width * 0.25f, tap.x, 0.01f)
        assertEquals(view.height * 0.5f, tap.y, 0.01f)
        assertEquals(ok, call(ClickReaderAtPointHandler(), """{"scaleX":0.25,"scaleY":0.5}"""))
    }

    @Test fun currentNovelInfoGivesChapterIdsBookAndChapter() {
        // The ids come from the activity's uri (item 11) and the chapter's group_id; the book and
        // chapter JSON come from the test host's data.
        val r = call(CurrentNovelInfoHandler().on(reader())).second!!
        assertEquals("11", r["current_chapter_itemId"])
        assertEquals("101", r["current_chapter_groupId"])
        assertEquals("River Town", (r["book_info"] as JSONObject).getString("book_name"))
        assertEquals("It was early morning.", (r["chapter_data"] as JSONObject).getString("content"))
    }

    /**
     * xhdpi runs at density 2, so dp values are half the px values.
     */
    @Config(qualifiers = "xhdpi")
    @Test fun readerConfigGivesBottomBarDpOrZeroInMode4() {
        val a = reader()
        val h = ReaderConfigHandler().on(a)
        assertEquals(48.5, (call(h).second!!["safeReaderBottom"] as Number).toDouble(), 0.01)
        // Switching the page turn mode to PAGE_TURN_UP_DOWN is expected to make safeReaderBottom
        // 0.
        a.client.u().a(ReaderConfig.PAGE_TURN_UP_DOWN)
        assertEquals(0.0, (call(h).second!!["safeReaderBottom"] as Number).toDouble(), 0.0)
    }

    @Test fun updateReaderRedraws() {
        val a = reader()
        assertEquals(ok, call(UpdateReaderHandler().on(a)))
        // One call is expected to cause exactly one redraw of the client.
        assertEquals(1, a.client.redrawCount)
        assertEquals(ok, call(UpdateReaderHandler()))
    }
}
