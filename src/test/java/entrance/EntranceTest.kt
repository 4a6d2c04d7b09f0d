/*
 * Tests the entrance views that NovelFacade builds, under Robolectric. Each test builds a view and
 * checks what the SDK handed to TestHost: the images requested through its recording loader, the
 * events reported, and the URL started on a tap. It also checks the colours and texts the view
 * binds. setUp runs TestHost.init before each test, which clears the recorded events and images
 * and initialises the SDK again. The float-ball test sends touches through a sized parent layout
 * to check tapping, dragging, clamping to the parent and settling at an edge.
 */
package entrance

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.*
import android.widget.*
import app.entrance.BaseEntranceView
import app.novel.bridge.NovelFacade
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.pangolin.data.*
import com.bytedance.novel.view.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import testutil.TestHost
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EntranceTest {
    /**
     * Built on first use, so it is created inside the test body after setUp has initialised the
     * SDK.
     */
    private val act by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before fun setUp() { TestHost.init() }

    private fun url(id: Int, type: String = "novel_reader") = "sslocal://novel?novel_page_type=$type&book_id=$id&item_id=1"
    /**
     * book(2) has name "B2", reader URL url(2) and a cover URL ending in "c-2.png", so name() of
     * its cover is "2". Each category uses the same string for both Category fields.
     */
    private fun book(id: Int, vararg cats: String) =
        NovelInfo("B$id", url(id), "https://img/c-$id.png", "$id", "l", "c", "t$id", ArrayList(cats.map { Category(it, it) }))
    private fun opened() = shadowOf(act.application).nextStartedActivity.dataString
    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due; with 0 it runs only
     * the tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun colours(vararg ids: Int) = ids.map(act::getColor)
    /**
     * Lists the first child's background colour, then the text colours of whichever of the three
     * text views exist. A view that lacks one of them gives a shorter list.
     */
    private fun colours(v: ViewGroup) = listOf((v.getChildAt(0).background as ColorDrawable).color) +
        listOf(R.id.i2, R.id.e2, R.id.Z1).mapNotNull { v.findViewById<TextView>(it)?.currentTextColor }
    /**
     * Expects exactly three events in order. For path "icon" they are ("path_show",
     * {"path":"icon"}), ("path", "icon") from the key/value overload, and ("path_click",
     * {"path":"icon"}).
     */
    private fun reports(v: BaseEntranceView, tap: View, path: String) {
        TestHost.events.clear(); v.render(); tap.performClick()
        val p = """{"path":"$path"}"""
        assertEquals(listOf("path_show" to p, "path" to path, "path_click" to p), TestHost.events)
    }
    private fun name(url: String) = url.substringAfterLast('-').removeSuffix(".png")
    /**
     * The first type's view is checked for its show and click events by tapping its first child.
     * Then one view is built per type, and the name of the latest requested image is kept, giving
     * one name per type in order. Each build must request at least one image, or last() throws.
     */
    private fun images(path: String, vararg types: String, create: (String) -> BaseEntranceView): List<String> {
        create(types[0]).let { reports(it, it.getChildAt(0), path) }
        return types.map { create(it); name(TestHost.images.last().first) }
    }

    /**
     * The unknown type "odd" gets the same image as "sixteen_nine".
     */
    @Test fun banner() = assertEquals(listOf("9", "3", "5", "9"),
        images("banner", "sixteen_nine", "sixteen_three", "sixteen_five", "odd") { NovelFacade.createBookCardView(act, it) })

    /**
     * "two_one" and the unknown type both give "common"; only "sixteen_ten" gives "operation".
     */
    @Test fun window() = assertEquals(listOf("common", "operation", "common"),
        images("window", "two_one", "sixteen_ten", "odd") { NovelFacade.createListView(act, it) })

    @Test fun floatBall() {
        // The close icon is visible, and tapping it hides the whole card.
        val closable = NovelFacade.createSmallCardView(act, "with_close_icon")
        closable.findViewById<View>(R.id.iv_close).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals(View.GONE, closable.visibility)
        val ball = NovelFacade.createSmallCardView(act, "without_close_icon")
        reports(ball, ball.findViewById(R.id.a0), "floatball")
        // Both -2 values are WRAP_CONTENT, so the ball keeps its own size.
        val parent = FrameLayout(act).apply { addView(ball, -2, -2) }
        // A fixed 300 by 400 parent gives known limits; idling lets layout run so the ball's width
        // and height are set.
        act.setContentView(parent, ViewGroup.LayoutParams(300, 400)); idle()
        // action 0 down, 1 up, 2 move
        fun touch(a: Int, x: Float, y: Float) { parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, y, 0)); idle() }
        TestHost.events.clear()
        // A 3 px by 4 px move between down and up counts as a tap. The ball stays at the origin
        // and one "path" event is reported.
        touch(0, 20f, 20f); touch(2, 23f, 24f); touch(1, 23f, 24f)
        assertEquals(listOf(0f, 0f, 1f), listOf(ball.x, ball.y, TestHost.events.count { it.first == "path" }.toFloat()))
        // The largest x and y that keep the ball inside the 300 by 400 parent.
        val (r, b) = 300f - ball.width to 400f - ball.height
        // The offset follows the finger from the down point: (120 - 20, 70 - 20) gives (100, 50).
        touch(0, 20f, 20f); touch(2, 40f, 40f); touch(2, 120f, 70f)
        assertEquals(100f to 50f, ball.x to ball.y)
        // A move far outside the parent stops the ball at the right and bottom limits.
        touch(2, 5000f, 5000f)
        assertEquals(r to b, ball.x to ball.y)
        // After a release past the right side and one second of animation, the ball stays at the
        // right limit.
        touch(2, 4850f, 5000f); touch(1, 4850f, 5000f); idle(1000)
        assertEquals(r, ball.x)
        // The drag starts 20 px inside the ball, so a finger at x 100 puts the ball at 100 - 20 =
        // 80.
        touch(0, r + 20, b + 20); touch(2, r, b + 20); touch(2, 100f, b + 20)
        assertEquals(80f, ball.x)
        // Released at x 100 in the 300-wide parent, the ball settles at the left edge within one
        // second.
        touch(1, 100f, b + 20); idle(1000)
        assertEquals(0f, ball.x)
    }

    @Test fun flowCard() {
        val books = (1..4).map { book(it) }
        // With only two books the factory gives no card.
        assertNull(NovelFacade.createFlowCardView(act, books.take(2), false))
        val dark = NovelFacade.createFlowCardView(act, books, true)!!
        val covers = listOf(R.id.riv_1, R.id.riv_2, R.id.riv_3).map { dark.findViewById<RoundedImageView2>(it) }
        // Only the first three covers are requested, in riv_1 to riv_3 order; the fourth book's
        // cover is never requested.
        assertEquals(books.take(3).map { it.imageUrl }.zip(covers), TestHost.images)
        assertEquals(listOf(2f, 2f, 2f), covers.map { it.radius })
        // Tapping the second cover reports "flowcardv2" and opens book 2's reader URL.
        reports(dark, covers[1], "flowcardv2")
        assertEquals(url(2), opened())
        val light = NovelFacade.createFlowCardView(act, books, false)!!
        // Dark and light cards use different colour triples: background first, then two text
        // colours.
        assertEquals(colours(R.color.a, R.color.p, R.color.n) + colours(R.color.A0, R.color.m, R.color.o), colours(dark) + colours(light))
        assertEquals(R.drawable.u0, shadowOf(dark.findViewById<ImageView>(R.id.Y).drawable).createdFromResId)
    }

    @Test fun styledCards() {
        val b = book(1, "Fantasy", "Romance", "War")
        val bgs = listOf("sixteen_nine", "x").flatMap { t -> listOf("normal", "female", "male", "odd").map { s ->
            TestHost.images.clear(); NovelFacade.createStyledCardView(act, t, s, b, false)
            name(TestHost.images[0].first) } }
        // With "sixteen_nine", normal and unknown styles give "common" while female and male get
        // their own. With the other type, the four styles give "1.3", "1.2", "1.1" and "1".
        assertEquals("common female male common 1.3 1.2 1.1 1", bgs.joinToString(" "))
        val one = NovelFacade.createStyledCardView(act, "sixteen_nine", "normal", b, true)
        val two = NovelFacade.createStyledCardView(act, "sixteen_five", "normal", b, false)
        // The "sixteen_five" card's last image request is the book cover, into R.id.m1.
        assertEquals(b.imageUrl to two.findViewById<View>(R.id.m1), TestHost.images.last())
        assertEquals(colours(R.color.a, R.color.p, R.color.n) + colours(R.color.A0, R.color.m, R.color.o), colours(one) + colours(two))
        for (card in listOf(one, two)) {
            // The title reads "《name》: t", and of the three categories only the first two are
            // shown, joined by a space.
            assertEquals(listOf("《B1》: t1", "Fantasy Romance"), listOf(R.id.i2, R.id.Z1).map { card.findViewById<TextView>(it).text.toString() })
            reports(card, card, "flowcard")
            assertEquals(url(1), opened())
        }
    }

    @Test fun icon() {
        val (circle, rect) = listOf("circle", "rect").map { NovelFacade.createBannerView(act, it) }
        // Each icon view is 120 px wide with wrap-content height; idle() lets layout run before
        // the radii are read.
        act.setContentView(LinearLayout(act).apply { addView(circle, 120, -2); addView(rect, 120, -2) })
        idle()
        val icons = listOf(circle, rect).map { it.getChildAt(0) as RoundedImageView2 }
        // At 120 px wide, the circle's icon has radius 60 and the rect's has 0.
        assertEquals(listOf(60f, 0f), icons.map { it.radius })
        assertEquals(R.drawable.D0, shadowOf(icons[0].drawable).createdFromResId)
        reports(circle, icons[0], "icon")
    }

    @Test fun openReader() {
        NovelFacade.openNovelReader(act, book(1))
        NovelFacade.openNovelReaderByUrl(act, url(2, "novel_webview"))
        NovelFacade.openNovelReaderByUrl(act, "")
        NovelFacade.openNovelReaderByUrl(act, url(3, "novel_audio"))
        NovelFacade.openNovelReader(act, book(4).copy(readerUrl = null))
        // The sequence stops at the first null, so this drains every started intent.
        val started = generateSequence { shadowOf(act.application).nextStartedActivity }.toList()
        // Only two of the five calls start anything: book 1 and the webview URL. The empty URL,
        // the audio page type and a null reader URL start nothing.
        assertEquals(listOf(url(2, "novel_webview"), url(1)), started.map { it.dataString })
        // The webview page type opens the same reader activity as a normal book.
        assertTrue(started.all { it.component!!.className == NovelReaderActivity::class.java.name })
    }
}
