/*
 * Tests the drama-card and map Flutter platform views under Robolectric. A BinaryMessenger
 * listener records every channel and call the views send toward Dart. The drama tests send method
 * calls on the view's own channel, "com.example.flutter_pangrowth/DramaCardView_" plus the view
 * id, and compare each reply with the drama's map. They also check that playback events reach Dart
 * on that channel carrying the drama id. Before each test the factory starts with one drama, id 7,
 * so any other id fails to load.
 */
package flutter

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPWidgetFactory
import flutter.dramacard.DramaCardViewFactory
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import mapper.DramaMapper
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import platform.view.MapViewFactory

@RunWith(RobolectricTestRunner::class)
class PlatformViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * In send order, the channel name and call of each message a view sent toward Dart.
     */
    private val heard = ArrayList<Pair<String, MethodCall>>()
    private val messenger = BinaryMessenger().apply { listener = { ch, call -> heard.add(ch to call) } }

    /**
     * start forgets earlier dramas and cards, so each test begins with no live cards.
     */
    @Before fun start() = DPWidgetFactory.start(activity, listOf(DPDrama(7, "Seven", "c.png", 10, 3)))

    /**
     * Builds the view for a 200 by 100 size showing drama [drama]; the map is read as the creation
     * params.
     */
    private fun card(id: Int, drama: Int) = DramaCardViewFactory(messenger, activity)
        .create(null, id, mapOf("viewWidth" to 200.0, "viewHeight" to 100.0, "videoId" to drama, "index" to 0))

    /** Sends [method] from Dart on view [id]'s channel and returns the reply ("notImplemented" for that reply). */
    private fun send(id: Int, method: String, args: Any? = null): Any? {
        // single() fails unless the handler answered exactly once before send returned. assertTrue
        // needs send to report that the channel had a handler.
        val replies = ArrayList<Any?>()
        assertTrue(messenger.send("com.example.flutter_pangrowth/DramaCardView_$id", MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { replies.add(result) }
            override fun notImplemented() { replies.add("notImplemented") }
        }))
        return replies.single()
    }

    /**
     * Counts the lines logged under tag "DramaCardView" that start with [prefix].
     */
    private fun logged(prefix: String) = ShadowLog.getLogsForTag("DramaCardView").count { it.msg.startsWith(prefix) }

    @Test fun dramaCardShowsCardActsAndTellsDart() {
        val v = card(5, 7)
        val card = DPWidgetFactory.cards.single()
        // The card's own view is the first child of the platform view's container.
        assertSame(card.view, (v.getView() as ViewGroup).getChildAt(0))
        val map = DramaMapper.toMap(card.getDrama())
        // The card is already playing right after creation.
        assertEquals(true, send(5, "isPlaying"))
        assertEquals(map, send(5, "pause"))
        assertEquals(false, send(5, "isPlaying"))
        assertEquals(map, send(5, "start"))
        assertTrue(card.isPlaying)
        assertEquals(map, send(5, "setMute", mapOf("mute" to true)))
        assertTrue(card.muted)
        // A setMute call with no arguments leaves the card muted.
        assertEquals(map, send(5, "setMute"))
        assertTrue(card.muted)
        assertEquals(map, send(5, "stop"))
        assertFalse(card.isPlaying)
        // refresh loads the card again, and the view logs one more onDPRequestSuccess.
        val loads = logged("onDPRequestSuccess")
        assertEquals(map, send(5, "refresh"))
        assertEquals(loads + 1, logged("onDPRequestSuccess"))
        // "syncVideo" replies null, and "seek" is not handled.
        assertEquals(listOf(null, "notImplemented"), listOf(send(5, "syncVideo"), send(5, "seek")))
        // stop has cleared the started state, so start gives onDPVideoPlay rather than
        // onDPVideoContinue. finish then gives onDPVideoCompletion and no further play, which
        // shows looping is off.
        card.start()
        card.finish()
        assertEquals(listOf("onDPVideoPlay", "onDPVideoPause", "onDPVideoContinue", "onDPVideoOver", "onDPVideoPlay",
            "onDPVideoCompletion"), heard.map { it.second.method })
        // Every event goes to view 5's channel, and drama_id is compared as the Long 7L held in
        // the card's data map.
        assertTrue(heard.all { it.first.endsWith("_5") && (it.second.arguments as Map<*, *>)["drama_id"] == 7L })
        // dispose destroys the card, which clears its view and removes it from the live cards.
        v.dispose()
        assertNull(card.view)
        assertTrue(DPWidgetFactory.cards.isEmpty())
    }

    @Test fun dramaCardBeforeLoadRepliesNullAndLogsError() {
        val v = card(6, 99)
        // Drama 99 is unknown, so the factory answers with error code -2, which the view logs
        // once.
        assertEquals(1, logged("onError code = -2"))
        assertEquals(0, (v.getView() as ViewGroup).childCount)
        // With no card loaded, "isPlaying" replies null and a control call such as "start" replies
        // an empty map.
        assertNull(send(6, "isPlaying"))
        assertEquals(emptyMap<String, Any>(), send(6, "start"))
        v.dispose()
    }

    @Test fun mapViewShowsContainerAndReleasesIt() {
        val f = MapViewFactory(messenger, activity)
        val v = f.create(null, 1, mapOf("zoom" to 3))
        assertSame(activity, v.getView()!!.context)
        v.dispose()
        assertNull(v.getView())
        // Creation params that are not a map throw ClassCastException.
        assertThrows(ClassCastException::class.java) { f.create(null, 2, "not a map") }
    }
}
