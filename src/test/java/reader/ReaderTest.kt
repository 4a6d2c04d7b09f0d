/*
 * Tests NovelReaderActivity and its book cover page under Robolectric, against the server that
 * TestHost.init starts. open() launches the activity from the intent the facade starts for book 1,
 * chapter 11. It then waits on the main looper until the SDK holds the book info and chapter
 * group. setUp initialises the SDK again, sets reader theme 1 and stops the reading-duration
 * timer, so each test starts from the same state. The tests cover the cover's texts and image, its
 * theme colours, the page-turn hint's timing and hiding, reading time counted only while resumed,
 * and how a cover shortens tags and formats scores and font sizes.
 */
package reader

import android.graphics.drawable.ColorDrawable
import android.os.*
import android.view.*
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.novel.bridge.NovelFacade
import bookcover.BookCoverLayout
import com.bytedance.novel.data.NovelDataManager as Data
import com.bytedance.novel.data.item.NovelInfo
import com.bytedance.novel.data.storage.*
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.ReaderTheme
import com.bytedance.novel.view.NovelReaderActivity
import com.dragon.reader.lib.ReaderConfig
import com.dragon.reader.lib.b_2
import org.json.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import testutil.TestHost
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() { TestHost.init(); ReaderTheme.setTheme(b_2(app), 1); ReadingDurationTimer.stop() }

    // Opens book 1, chapter 11; [beforeData] runs before the server's answers are handled.
    private fun open(beforeData: (NovelReaderActivity) -> Unit = {}) = Robolectric.buildActivity(NovelReaderActivity::class.java,
        NovelFacade.openNovelReaderByUrl(app, "sslocal://novel?novel_page_type=novel_reader&book_id=1&item_id=11")
            .let { shadowOf(app).nextStartedActivity }).create().also { beforeData(it.get()) }.start().postCreate(null).resume().visible()
        .also { TestHost.awaitMain { Data.currentNovelInfo != null && Data.currentChapterGroupId != null } }
    /**
     * The cover is the first child of the reader view.
     */
    private fun NovelReaderActivity.cover() = (client.readerView as ViewGroup).getChildAt(0) as BookCoverLayout
    /**
     * Collects the texts of all TextViews depth-first in child order; any other leaf view adds
     * nothing.
     */
    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { texts((v as ViewGroup).getChildAt(it)) }
    /**
     * The first tag's text view inside the R.id.J1 container.
     */
    private fun View.tag0() = findViewById<ViewGroup>(R.id.J1).getChildAt(0) as TextView
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test fun opensBookAndBindsCover() {
        val t0 = SystemClock.uptimeMillis()
        val cover = open().get().cover()
        // t0 and t1 bracket open(). The first later() lands 2999 ms after t0, where the hint is
        // still visible. The second lands at t1 + 3000, where it has been hidden, so the hint
        // hides about 3 s after it appears.
        val t1 = SystemClock.uptimeMillis()
        // Book name, current item and group ids, and the title from chapter 11's cached detail
        // JSON.
        assertEquals(listOf("River Town", "11", "101", "Chapter 1"), listOf(Data.currentNovelInfo!!.bookName,
            Data.currentChapterItemId, Data.currentChapterGroupId,
            JSONObject(getStorageImpl(ChapterDetailStorage::class.java).getCache("11")!!.rawString).getString("title")))
        assertEquals("https://cdn.example/cover/1.png" to cover.findViewById<View>(R.id.l), TestHost.images.last())
        // Texts of the seven containers in order: name, author, score, counts, tags, intro and
        // rating.
        assertEquals(listOf("River Town", "A. Writer", "12.3", "万" + app.getString(R.string.h), "readers", "9.8", "万" + app.getString(R.string.j),
            "Completed", "Fantasy", "A town by the river.", "8.7"),
            listOf(R.id.m, R.id.c, R.id.W0, R.id.o2, R.id.J1, R.id.a, R.id.o1).flatMap { texts(cover.findViewById(it)) })
        val hint = cover.findViewById<View>(R.id.X0)
        later(t0 + 2999 - t1); assertEquals(View.VISIBLE, hint.visibility)
        later(t1 - t0 + 1); assertEquals(View.INVISIBLE, hint.visibility)
        // Tapping the first tag opens the webview page for tag 10.
        cover.tag0().performClick()
        assertEquals("sslocal://novel?novel_page_type=novel_webview&tag=10", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test fun themeChangeRecoloursCover() {
        val a = open().get(); val cover = a.cover()
        val c = app::getColor
        // Themes 2 to 5 and then back to 1. Theme 5's text colour is R.color.H at alpha 153, which
        // is 60% of 255.
        for ((theme, bg, fg) in listOf(Triple(2, R.color.b0, c(R.color.R)), Triple(3, R.color.Z, c(R.color.K)), Triple(4, R.color.Y, c(R.color.I)),
                Triple(5, R.color.X, ColorUtils.setAlphaComponent(c(R.color.H), 153)), Triple(1, R.color.a0, c(R.color.Q)))) {
            ReaderTheme.setTheme(a.client, theme)
            // The R.id.V1 background, the title's text colour and the first tag's text colour are
            // checked for each theme.
            assertEquals(listOf(c(bg), fg, fg), listOf((cover.findViewById<View>(R.id.V1).background as ColorDrawable).color,
                cover.findViewById<TextView>(R.id.m).currentTextColor,
                cover.tag0().currentTextColor))
        }
    }

    @Test fun upDownHintAndHidingOnModeChangeAndPageMove() {
        // Up-down mode is set before the server's answers are handled, so the cover shows the hint
        // with its own text and left drawable.
        val a = open { it.client.u().a(ReaderConfig.PAGE_TURN_UP_DOWN) }.get()
        val hint = a.cover().findViewById<TextView>(R.id.X0)
        assertEquals(listOf(app.getString(R.string.i), R.drawable.c0, View.VISIBLE),
            listOf(hint.text.toString(), shadowOf(hint.compoundDrawables[0]).createdFromResId, hint.visibility))
        // Changing the mode broadcasts a change; later(0) runs the broadcast, and the hint is
        // hidden.
        a.client.u().a(1); later(0)
        assertEquals(View.INVISIBLE, hint.visibility)
        val b = open().get(); val hint2 = b.cover().findViewById<View>(R.id.X0)
        assertEquals(View.VISIBLE, hint2.visibility)
        // In the default mode the hint shows until the page moves.
        b.onPageMove()
        assertEquals(View.INVISIBLE, hint2.visibility)
    }

    @Test fun readingDurationRunsOnlyWhileResumed() {
        val c = open(); val d = NovelFacade.getReadingDuration()
        // Five seconds while resumed add 5000 ms of reading time; five seconds while paused add
        // none.
        later(5000); assertEquals(d + 5000, NovelFacade.getReadingDuration())
        c.pause(); later(5000); assertEquals(d + 5000, NovelFacade.getReadingDuration())
    }

    @Test fun coverCutsTagsAndHandlesScoresAndLargeFont() {
        // Binds a cover directly from a NovelInfo whose tag schema is a JSON array of {name, url}
        // objects.
        fun bind(score: String, font: String, vararg cats: String) = BookCoverLayout(app).apply {
            val schema = JSONArray(cats.map { JSONObject().put("name", it).put("url", "u") }).toString()
            bind(b_2(app), NovelInfo("", "N", "A", "", "98000", "1", schema, "", score, true, "{}"), font) }
        val normal = bind("-1.5", "", "Fantasy", "Romance")
        val large = bind("n/a", "l", "", "Sci", "Fi", "War")
        // The second tag "Romance" is cut to "R…". An empty tag name is skipped and "War" is left
        // out. Score "-1.5" shows "0.0", and the unparseable "n/a" shows an empty text.
        assertEquals(listOf("Fantasy", "R…", "0.0", "Sci", "Fi", ""),
            listOf(normal, large).flatMap { c -> listOf(R.id.J1, R.id.o1).flatMap { texts(c.findViewById(it)) } })
        // A cover bound directly shows "Ongoing" and keeps its hint invisible.
        assertEquals("Ongoing" to View.INVISIBLE, texts(normal.findViewById(R.id.o2)).last() to normal.findViewById<View>(R.id.X0).visibility)
        assertEquals(listOf("N", "A"), listOf(R.id.m, R.id.c).flatMap { texts(normal.findViewById(it)) })
        // Text sizes of title, R.id.a, R.id.c and the first tag: 22, 16, 12, 12 by default and 28,
        // 19, 14, 14 with font "l".
        assertEquals(listOf(22f, 16f, 12f, 12f, 28f, 19f, 14f, 14f), listOf(normal, large).flatMap { c ->
            listOf(R.id.m, R.id.a, R.id.c).map { c.findViewById<TextView>(it).textSize } + c.tag0().textSize })
    }
}
