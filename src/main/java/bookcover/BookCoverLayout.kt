/*
 * Builds and themes a book cover page from a NovelInfo. bind() stores the font-size key and reader
 * client, inflates the layout, sets text sizes, then fills in the cover image, title, author,
 * counts, category tags, abstract and score. Colors come from ReaderTheme.currentTheme(). They are
 * applied once during inflation and again each time the theme listener, registered in
 * onAttachedToWindow, fires. Category tags are restyled on the same path. A hint view is shown for
 * books without history and fades out after 3 seconds, on a page move, or on a page-turn-mode
 * broadcast.
 */
package bookcover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.bytedance.novel.data.item.NovelInfo
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.ActionBroadcastReceiver
import com.bytedance.novel.proguard.BookCoverHelper
import com.bytedance.novel.proguard.DrawableUtils
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.PageMoveListener
import com.bytedance.novel.proguard.ReaderEventListener
import com.bytedance.novel.proguard.ReaderTheme
import com.bytedance.novel.proguard.ScreenUtils
import com.bytedance.novel.reader.page.view.BookCoverNumView
import com.bytedance.novel.reader.page.view.BookCoverStrokeView
import com.bytedance.novel.reader.page.view.StarView
import com.bytedance.novel.reader.view.NovelReaderView
import com.bytedance.novel.view.NovelReaderActivity
import com.bytedance.novel.view.RoundedImageView2
import com.dragon.reader.lib.b_2
import app.reader.ReaderLauncher
import docker.Docker

/**
 * A FrameLayout that holds no children until bind() runs. Every view field stays null until
 * inflateViews() fills it, and most helpers reach those fields through safe calls.
 */
class BookCoverLayout : FrameLayout {
    //封面
    private var coverImage: RoundedImageView2? = null;
    //书名
    private var nameView: TextView? = null;
    //作者
    private var authorView: TextView? = null;
    //阅读次数
    private var readCountView: BookCoverNumView? = null;
    //字数
    private var wordCountView: BookCoverNumView? = null;

    /**
     * Container for the category tag TextViews. It is set to GONE when no category can be parsed,
     * and applyCategoryTagStyle skips all work while it is not VISIBLE.
     */
    private var categoryLayout: LinearLayout? = null;
    /**
     * Shows the abstract. After the first layout pass, bindAbstract may lower its maxLines when
     * too little space is left below it.
     */
    private var abstractView: TextView? = null;
    /**
     * Only its stroke color changes, once in each theme branch of applyThemeColors.
     */
    private var strokeView: BookCoverStrokeView? = null;

    // 评分
    private var scoreView: TextView? = null;
    /**
     * Receives the parsed score as a double in bindScore, and applyTheme() on every theme pass.
     */
    private var starView: StarView? = null;

    //新手引导
    private var historyView: TextView? = null;

    /**
     * Assigned in bind(). While it is null, tag clicks do nothing, the hint keeps its inflated
     * text and icon, and onAttachedToWindow registers no theme listener.
     */
    private var readerClient: b_2? = null;

    /**
     * Public read access to the same context the constructor stored.
     */
    val mContext: Context
        get() = context

    /**
     * The constructor argument. Resources, dp conversion and the Activity cast in showHistoryHint
     * all read it.
     */
    private val context: Context

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so it only
     * listens while the view is in a window.
     */
    private val receiver: ActionReceiver
    /**
     * Created once in the constructor, so attach and detach add and remove the same instance.
     */
    private val themeChangeListener: ThemeChangeListener

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    /**
     * Every constructor ends here. The receiver and theme listener are created up front so the
     * attach and detach hooks always have non-null objects.
     */
    constructor(mContext: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(mContext, attrs, defStyleAttr) {
        this.context = mContext
        receiver = ActionReceiver(mContext)
        themeChangeListener = ThemeChangeListener()
    }

    /**
     * Holds the one log tag shared by the theme listener, the score parsing and the page-move hint
     * log.
     */
    companion object TagHolder {
        private val logTag = NovelLogger.tag("BookCoverLayout")
    }

    /**
     * Each ThemeChangeEvent re-runs applyThemeColors, which also restyles the category tags, so a
     * theme switch reaches every colored view without a rebind.
     */
    inner class ThemeChangeListener : ReaderEventListener<NovelReaderView.ThemeChangeEvent> {
        override fun onEvent(event: NovelReaderView.ThemeChangeEvent) {
            NovelLogger.i(logTag, "onReceive")
            applyThemeColors()
        }

    }

    /**
     * Builds one clickable category tag. Its size follows the same "l" rule as applyTextSizes, but
     * it is set in dip, while applyTextSizes uses the plain float setter, which is in sp.
     */
    private fun createTagView(text: String, url: String): TextView {
        val view = TextView(context)
        if (fontSize != "l") {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
        view.setText(text)
        view.setIncludeFontPadding(false)
        view.setSingleLine()

        // Plain ViewGroup params. When LinearLayout.addView receives params it does not accept, it
        // converts them to its own margin-capable params, which is what lets bindCategories cast
        // them to MarginLayoutParams afterwards.
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        view.setLayoutParams(layoutParams)
        view.setGravity(Gravity.CENTER)
        // A click opens the tag's url through ReaderLauncher with an empty Bundle, but only when
        // readerClient's t() returns non-null.
        view.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                val context = readerClient?.t()
                if (context != null) {
                    ReaderLauncher.instance.open(context, Uri.parse(url), Bundle(), null)
                }
            }
        })
        return view
    }

    /**
     * Returns early when there are no tags. Otherwise it tints the one drawable once and gives
     * that same instance to every tag as its right-side icon, 5x9 dp with 5 dp padding.
     */
    private fun updateTagColor(color: Int, drawable: Drawable?) {
        if (tagViews.size < 1) {
            return
        }
        DrawableUtils.tint(color, drawable)

        for (view in tagViews) {
            view.setTextColor(color)
            drawable?.setBounds(0, 0, ScreenUtils.dp2px(context, 5f), ScreenUtils.dp2px(context, 9f))
            view.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 5f))
            view.setCompoundDrawables(null, null, drawable, null)
            view.setGravity(Gravity.CENTER)
        }
    }

    /**
     * 渐隐消失TextView
     */
    private fun fadeOutView(view: TextView) {
        // Only a visible view is faded, so repeated calls from the timer, the page-move listener
        // and the broadcast are harmless. The view becomes INVISIBLE before the 200 ms 1→0
        // animation runs, so it keeps its space in the layout.
        if (view.visibility != View.VISIBLE) {
            return
        }

        view.visibility = View.INVISIBLE
        val alphaAnimation =
            AlphaAnimation(1.0F, 0.0F)
        alphaAnimation.duration = 200
        view.startAnimation(alphaAnimation)
    }

    private fun bindInfo(info: NovelInfo) {
        // The corner radius is set and the image is loaded only when thumbUrl is non-empty.
        // Otherwise the cover keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(info.thumbUrl)) {
            coverImage?.setRadius(ScreenUtils.dp2px(context, 4f));
            coverImage?.let {
                if (info.thumbUrl != null) {
                    Docker.getInstance().imageLoader?.a(info.thumbUrl, it)
                }
            }
        }
        // A null title or author becomes an empty string, which clears any previous text.
        nameView?.setText(info.bookName ?: "");
        authorView?.setText(info.author ?: "");

        // The number and unit come from BookCoverHelper.formatCount. The unit is then followed by a
        // fixed string resource.
        if (!TextUtils.isEmpty(info.readCount)) {
            val numUnit = BookCoverHelper.formatCount(info.readCount)
            readCountView?.setNum(numUnit.first)
            readCountView?.setUnit(numUnit.second + resources.getString(R.string.h))
            readCountView?.setDescription(resources.getString(R.string.g))
        }

        // Word count is filled only when wordNumber is non-empty. Its description depends on
        // creationStatus: exactly "0" selects R.string.m, and any other value, including null,
        // selects R.string.n.
        if (!TextUtils.isEmpty(info.wordNumber)) {
            val numUnit = BookCoverHelper.formatCount(info.wordNumber)
            wordCountView?.setNum(numUnit.first)
            wordCountView?.setUnit(numUnit.second + resources.getString(R.string.j))
            var resId = R.string.m
            if ("0" == info.creationStatus) {
                resId = R.string.m
            } else {
                resId = R.string.n
            }
            wordCountView?.setDescription(resources.getString(resId))
        }

        bindCategories(info.categoryInfos);
        bindAbstract(info.abstract);
        bindScore(info.score);

        // The hint is offered only for books without history. showHistoryHint returns at once if
        // the hint is already visible.
        if (!info.hasHistory) {//未读过
            historyView?.let { showHistoryHint(it) }
        }
    }

    /**
     * Every tag built by bindCategories is appended here, and updateTagColor and
     * applyCategoryTagStyle style every entry in the list.
     */
    private val tagViews = ArrayList<TextView>()

    //实现分类标签
    private fun bindCategories(text: String) {
        // An empty category string or a parse that yields nothing hides the whole tag row rather
        // than leaving an empty gap.
        if (TextUtils.isEmpty(text)) {
            categoryLayout?.visibility = View.GONE;
            return;
        }

        val categories = BookCoverHelper.parseCategorySchemas(text);
        if (categories == null || categories.isEmpty()) {
            categoryLayout?.visibility = View.GONE;
            return;
        }

        // innerIndex counts whole tags added, and totalTextLength counts the characters they use.
        // Together they enforce the two-tag, eight-character budget.
        var innerIndex = 0;
        categoryLayout?.visibility = View.VISIBLE;
        categoryLayout?.removeAllViews();

        var totalTextLength = 0

        // 最多展示2个标签，总字数不超过8个，超出部分截断并加省略号
        for (schema in categories) {
            if (innerIndex >= 2) {
                break;
            }
            val text = schema.name;
            val url = schema.url;
            // Entries without a name or url are skipped and do not count toward either limit.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(url)) {
                continue;
            }

            // Example: "Fantasy" (7) fits because 7 ≤ 8, so the total becomes 7. The next name,
            // "Adventure" (9), exceeds the 1 character left, so it becomes "A…" and the loop
            // stops. Once the total reaches exactly 8, later entries add nothing.
            if (totalTextLength < 8) {
                if (text.length <= 8 - totalTextLength) {
                    val view = createTagView(text, url);
                    categoryLayout?.addView(view)
                    tagViews.add(view)
                    innerIndex++;
                    totalTextLength += text.length

                    // Only the first full tag gets a 12 dp end margin to separate it from the next
                    // one. A truncated tag never gets this margin.
                    if (innerIndex == 1) {
                        val marginLayoutParams = view.getLayoutParams() as MarginLayoutParams
                        marginLayoutParams.marginEnd = ScreenUtils.dp2px(context, 12f)
                    }
                } else {
                    // Keeps exactly the characters left in the budget and adds an ellipsis. If the
                    // first name is longer than 8 characters, its first 8 are shown followed by
                    // "…".
                    val rightSplitText = text.substring(0, 8 - totalTextLength) + "…"
                    val view = createTagView(rightSplitText, url);
                    categoryLayout?.addView(view)
                    tagViews.add(view)
                    break
                }
            }
        }

        // Newly created tags start unstyled, so the current theme is applied to them here.
        applyCategoryTagStyle()
    }

    private fun bindAbstract(text: String) {
        // An empty abstract leaves the view as inflated and registers no listener.
        if (!TextUtils.isEmpty(text)) {
            abstractView?.setText(text);
            // A one-shot layout listener. It removes itself on the first callback, so the line
            // trimming runs only once per bind.
            abstractView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    abstractView?.let {
                        val vto = it.viewTreeObserver
                        if (vto != null) {
                            vto.removeOnGlobalLayoutListener(this)
                        }
                    }

                    val contentContainerLayout =
                        findViewById<ConstraintLayout>(R.id.n)
                    // The abstract's estimated top is the y of container R.id.n plus 40 dp (216 −
                    // 176).
                    var startY =
                        contentContainerLayout.y + ScreenUtils.dp2px(mContext, 216f - 176f)

                    //简介字号
                    val abstractFontSize = 16f
                    //简介 行高
                    val abstractLineSpacing = 6f
                    //简介 最大展示高度
                    val abstractMaxShowHeight = 80f
                    val abstractMaxLineCount = 8

                    val lineSpacingPx = ScreenUtils.dp2px(context, abstractLineSpacing)
                    val density: Int = ScreenUtils.density(context)
                    // Estimates the abstract height from a 16 font size, the screen density, 6 dp
                    // line spacing and an 80 dp display height.
                    val calculateHeight = BookCoverHelper.measureTextHeight(
                        context,
                        text,
                        abstractFontSize,
                        density.toFloat(),
                        lineSpacingPx.toFloat(),
                        ScreenUtils.dp2px(context, abstractMaxShowHeight).toFloat()
                    )

                    //起始位置 + 简介的高度
                    startY += calculateHeight
                    // Space left between the estimated bottom of the abstract and this layout's
                    // bottom edge.
                    val freeSpace =
                        bottom - startY // 距离底部的可用高度

                    val minFreeSpace = ScreenUtils.dp2px(mContext, 82f).toFloat()
                    //可用高度不足时减少简介行数
                    if (freeSpace < minFreeSpace) {
                        val forbiddenHeight = minFreeSpace - freeSpace

                        val expandedHeight = calculateHeight - forbiddenHeight
                        val abstractLayout = abstractView?.layout
                        if (abstractLayout != null) {
                            val averageLineHeight = calculateHeight / (abstractLayout.lineCount * 1.0f)
                            var maxLines = (expandedHeight / averageLineHeight).toInt()
                            if (maxLines <= 0) {
                                // 保底展示8行
                                maxLines = abstractMaxLineCount
                            }

                            abstractView?.maxLines = maxLines
                            abstractView?.requestLayout()
                        }
                    }

                }
            })
        }
    }

    private fun bindScore(score: String?) {
        // A null or empty score leaves both views untouched. A negative value is logged and
        // clamped to 0.
        if (!TextUtils.isEmpty(score)) {
            var dScore = 0.0;
            var sScore = "";
            try {
                dScore = if (score != null) score.toDouble() else 0.0;
                if (dScore < 0) {
                    NovelLogger.e(logTag, "negative score!")
                    dScore = 0.0
                }
                sScore = BookCoverHelper.formatScore(dScore)
            } catch (e: NumberFormatException) {
                NovelLogger.e(logTag, "wrong score format!");
                sScore = ""
            }
            scoreView?.setText(sScore)
            starView?.setScore(dScore)
        }
    }

    /**
     * Theme values 2 through 5 have their own palettes, and any other value uses the default
     * branch. Alpha values truncate through toInt: 12.75 → 12 (5% of 255), 127.5 → 127 (50%), 153
     * (60%), 76.5 → 76 (30%), 25.5 → 25 (10%).
     */
    private fun applyThemeColors() {
        when (ReaderTheme.currentTheme()) {
            2 -> {
                findViewById<ConstraintLayout>(R.id.V1).setBackgroundColor(ContextCompat.getColor(context, R.color.b0))
                findViewById<ConstraintLayout>(R.id.h0).setBackgroundColor(ContextCompat.getColor(context, R.color.B))
                findViewById<View>(R.id.G).setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.G), 12.75f.toInt()))
                //描边
                strokeView?.setStrokeColor(ContextCompat.getColor(context, R.color.W))

                //textcolor1
                applyPrimaryColor(ContextCompat.getColor(context, R.color.R))
                //textcolor2-w50%
                applyTextColors(false, ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.R), 127.5f.toInt()))
                findViewById<TextView>(R.id.T).setTextColor(ContextCompat.getColor(context, R.color.P))

                historyView?.background = ContextCompat.getDrawable(context, R.drawable.H)
            }
            3 -> {
                findViewById<ConstraintLayout>(R.id.V1).setBackgroundColor(ContextCompat.getColor(context, R.color.Z))
                findViewById<ConstraintLayout>(R.id.h0).setBackgroundColor(ContextCompat.getColor(context, R.color.z))
                findViewById<View>(R.id.G).setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.E), 12.75f.toInt()))
                //描边
                strokeView?.setStrokeColor(ContextCompat.getColor(context, R.color.U))

                //textcolor1
                applyPrimaryColor(ContextCompat.getColor(context, R.color.K))
                //textcolor2-w50%
                applyTextColors(false, ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.K), 127.5f.toInt()))
                findViewById<TextView>(R.id.T).setTextColor(ContextCompat.getColor(context, R.color.N))

                historyView?.background = ContextCompat.getDrawable(context, R.drawable.F)
            }
            4 -> {
                findViewById<ConstraintLayout>(R.id.V1).setBackgroundColor(ContextCompat.getColor(context, R.color.Y))
                findViewById<ConstraintLayout>(R.id.h0).setBackgroundColor(ContextCompat.getColor(context, R.color.y))
                findViewById<View>(R.id.G).setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.D), 12.75f.toInt()))
                //描边
                strokeView?.setStrokeColor(ContextCompat.getColor(context, R.color.T))

                //textcolor1
                applyPrimaryColor(ContextCompat.getColor(context, R.color.I))
                //textcolor2-w50%
                applyTextColors(false, ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.I), 127.5f.toInt()))
                findViewById<TextView>(R.id.T).setTextColor(ContextCompat.getColor(context, R.color.M))

                historyView?.background = ContextCompat.getDrawable(context, R.drawable.E)
            }
            5 -> {
                // In this branch the overrides below must follow applyTextColors, because they
                // replace the author, k2 and description colors it has just set.
                findViewById<ConstraintLayout>(R.id.V1).setBackgroundColor(ContextCompat.getColor(context, R.color.X))
                findViewById<ConstraintLayout>(R.id.h0).setBackgroundColor(ContextCompat.getColor(context, R.color.x))
                findViewById<View>(R.id.G).setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.C), 12.75f.toInt()))
                //描边
                strokeView?.setStrokeColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.S), 25.5f.toInt()))

                //textcolor1-w60%
                applyPrimaryColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.H), 153.0f.toInt()))
                //textcolor2-w50%
                applyTextColors(false, ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.H), 127.5f.toInt()))
                //作者-w60%
                authorView?.setTextColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.H), 153.0f.toInt()))
                findViewById<TextView>(R.id.k2).setTextColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.H), 153.0f.toInt()))
                val desColorInt = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.H), 76.5f.toInt())
                readCountView?.setDescriptionColor(desColorInt)
                wordCountView?.setDescriptionColor(desColorInt)
                findViewById<TextView>(R.id.T).setTextColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.L), 153.0f.toInt()))

                // Only theme 5 restyles the hint fully, with its text color and icon. The other
                // themes change only its background.
                applyHistoryStyle()
            }
            else -> {
                // The default branch passes true to applyTextColors, which leaves the abstract
                // alone, and then gives the abstract its own color R.color.w.
                findViewById<ConstraintLayout>(R.id.V1).setBackgroundColor(ContextCompat.getColor(context, R.color.a0))
                findViewById<ConstraintLayout>(R.id.h0).setBackgroundColor(ContextCompat.getColor(context, R.color.A))
                findViewById<View>(R.id.G).setBackgroundColor(ContextCompat.getColor(context, R.color.F))
                //描边
                strokeView?.setStrokeColor(ContextCompat.getColor(context, R.color.V))

                //textcolor1
                applyPrimaryColor(ContextCompat.getColor(context, R.color.Q))
                //textcolor2
                applyTextColors(true, ContextCompat.getColor(context, R.color.J))
                //简介
                abstractView?.setTextColor(ContextCompat.getColor(context, R.color.w))
                findViewById<TextView>(R.id.T).setTextColor(ContextCompat.getColor(context, R.color.O))

                historyView?.background = ContextCompat.getDrawable(context, R.drawable.G)
            }
        }

        // The star view themes itself, so it is told to refresh on every pass.
        starView?.applyTheme()

        // Restyles the tags so they follow the new theme as well. This does nothing while the tag
        // row is hidden.
        applyCategoryTagStyle()
    }

    /**
     * "l" selects the larger text sizes in applyTextSizes and createTagView. Any other value,
     * including the initial "", selects the smaller ones.
     */
    private var fontSize = ""

    /**
     * Sizes use the float setter, which is in sp. R.id.i stays at 18 and the hint at 12 in both
     * modes, and the two count views switch through setLargeText.
     */
    private fun applyTextSizes() {
        if (fontSize != "l") {
            nameView?.setTextSize(22f)
            abstractView?.setTextSize(16f)
            authorView?.setTextSize(12f)
            findViewById<TextView>(R.id.T)?.setTextSize(12f)
            scoreView?.setTextSize(20f)
            findViewById<TextView>(R.id.p1)?.setTextSize(12f)
            findViewById<TextView>(R.id.i)?.setTextSize(18f)

            findViewById<BookCoverNumView>(R.id.W0)?.setLargeText(false)
            findViewById<BookCoverNumView>(R.id.o2)?.setLargeText(false)
            historyView?.setTextSize(12f)
        } else {
            nameView?.setTextSize(28f)
            abstractView?.setTextSize(19f)
            authorView?.setTextSize(14f)
            findViewById<TextView>(R.id.T)?.setTextSize(14f)
            scoreView?.setTextSize(22f)
            findViewById<TextView>(R.id.p1)?.setTextSize(14f)
            findViewById<TextView>(R.id.i)?.setTextSize(18f)

            findViewById<BookCoverNumView>(R.id.W0)?.setLargeText(true)
            findViewById<BookCoverNumView>(R.id.o2)?.setLargeText(true)
            historyView?.setTextSize(12f)
        }
    }

    /**
     * Applies the theme's main text color to the title, the score, p1, the numbers of both count
     * views, and i.
     */
    private fun applyPrimaryColor(color: Int) {
        nameView?.setTextColor(color)
        scoreView?.setTextColor(color)
        findViewById<TextView>(R.id.p1).setTextColor(color)
        readCountView?.setNumColor(color)
        wordCountView?.setNumColor(color)
        findViewById<TextView>(R.id.i).setTextColor(color)
    }

    /**
     * Applies the secondary color to the author, k2 and both count descriptions. The abstract gets
     * it only when backgroundWhite is false, and in that case the caller colors the abstract
     * itself.
     */
    private fun applyTextColors(backgroundWhite: Boolean, color: Int) {
        authorView?.setTextColor(color)
        findViewById<TextView>(R.id.k2).setTextColor(color)
        readCountView?.setDescriptionColor(color)
        wordCountView?.setDescriptionColor(color)
        if (!backgroundWhite) {
            abstractView?.setTextColor(color)
        }
    }

    /**
     * Order matters. readerClient is set before inflateViews because the theme 5 styling and
     * showHistoryHint read it, and fontSize is set before applyTextSizes and the tag creation in
     * bindInfo.
     */
    fun bind(readerClient: b_2, novelInfo: NovelInfo, normalFontSize: String) {
        fontSize = normalFontSize
        this.readerClient = readerClient

        inflateViews()

        applyTextSizes();

        bindInfo(novelInfo)
    }

    /**
     * Inflates R.layout.q with this view as root, looks up the views, then applies the current
     * theme once so the page starts with the right colors.
     */
    private fun inflateViews() {
        View.inflate(context, R.layout.q, this)
        coverImage = findViewById(R.id.l);
        nameView = findViewById(R.id.m);
        authorView = findViewById(R.id.c);
        readCountView = findViewById(R.id.W0);
        wordCountView = findViewById(R.id.o2);
        categoryLayout = findViewById(R.id.J1);
        abstractView = findViewById(R.id.a);
        strokeView = findViewById(R.id.g);
        scoreView = findViewById(R.id.o1);
        starView = findViewById(R.id.I1);
        historyView = findViewById(R.id.X0);

        applyThemeColors()
    }


    /**
     * 根据主题应用分类标签样式
     */
    private fun applyCategoryTagStyle() {
        // Tags are styled only while their row is visible. At inflation time the row is skipped,
        // and bindCategories calls this again after adding tags.
        if (categoryLayout == null || categoryLayout?.visibility != View.VISIBLE) {
            return
        }

        // One drawable is loaded per call, at full alpha, and every tag shares it through
        // updateTagColor.
        var drawable = ContextCompat.getDrawable(context, R.drawable.a0)
        drawable?.alpha = 255

        when (ReaderTheme.currentTheme()) {
            2 -> {
                // Each branch tints the tags with the same color its theme passes to
                // applyPrimaryColor in applyThemeColors. Each tag gets its own background instance
                // from getDrawable.
                updateTagColor(ContextCompat.getColor(context, R.color.R), drawable)

                for (view in tagViews) {
                    view.background = ContextCompat.getDrawable(context, R.drawable.C)
                }
            }
            3 -> {
                updateTagColor(ContextCompat.getColor(context, R.color.K), drawable)

                for (view in tagViews) {
                    view.background = ContextCompat.getDrawable(context, R.drawable.A)
                }
            }
            4 -> {
                updateTagColor(ContextCompat.getColor(context, R.color.I), drawable)

                for (view in tagViews) {
                    view.background = ContextCompat.getDrawable(context, R.drawable.z)
                }
            }
            5 -> {
                updateTagColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.H), 153.0f.toInt()), drawable)

                for (view in tagViews) {
                    view.background = ContextCompat.getDrawable(context, R.drawable.y)
                }
            }
            else -> {
                updateTagColor(ContextCompat.getColor(context, R.color.Q), drawable)

                for (view in tagViews) {
                    view.background = ContextCompat.getDrawable(context, R.drawable.B)
                }
            }
        }

    }

    /**
     * 应用新手引导样式
     */
    private fun applyHistoryStyle() {
        // Used only by theme 5. The hint gets a 60% alpha text color and an icon with the same 153
        // alpha.
        historyView?.background = ContextCompat.getDrawable(context, R.drawable.D)
        historyView?.setTextColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.H), 153.0f.toInt()))

        // 新手引导设置icon
        var drawable: Drawable? = null
        // Whenever readerClient's u()?.n() is true, c0 is used; in every other case, including a
        // null client, b0 is used. Either icon is drawn 8x9 dp on the left.
        if (readerClient?.u()?.n() == true) {
            drawable = ContextCompat.getDrawable(context, R.drawable.c0)
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.b0)
        }
        drawable?.alpha = 153.0f.toInt()
        drawable?.setBounds(0, 0, ScreenUtils.dp2px(context, 8f), ScreenUtils.dp2px(context, 9f))
        historyView?.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * 未读过时显示新手引导
     */
    private fun showHistoryHint(t: TextView) {
        // An already visible hint returns here. This prevents a second page-move listener, a
        // second fade-in and a second delayed fade-out.
        if (t.visibility == View.VISIBLE) {
            return
        }

        // Casts the hint's layout params to MarginLayoutParams, and the bottom margin below is
        // written into them.
        val historyLayoutParams = t.getLayoutParams() as MarginLayoutParams

        // 根据测量的布局高度计算底部边距
        val layout =
            LayoutInflater.from(getContext()).inflate(R.layout.b, null)
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        val height = layout.measuredHeight


        val actionLayoutMeasureHeight =
            height + ScreenUtils.dp2px(getContext(), 16f - 3.5f)

        val actionLayoutMarginHeight = actionLayoutMeasureHeight + ScreenUtils.dp2px(getContext(), 22f + 5f)
        // bottomMargin = measured height + 12.5dp (16 - 3.5) + 27dp (22 + 5) + the navigation bar
        // height. The context must be an Activity here, or the cast throws.
        val actionLayoutHeight = actionLayoutMarginHeight + BookCoverHelper.navigationBarHeight(context as Activity)

        // Example: with a measured height of 100 px, where dp2px gives 25 for 12.5 dp and 54 for
        // 27 dp, and a 48 px navigation bar, the bottom margin is 227 px.
        historyLayoutParams.bottomMargin = actionLayoutHeight

        t.visibility = View.VISIBLE
        // Text and icon are replaced only when u()?.n() is true. Otherwise the hint keeps the text
        // from the layout.
        if (readerClient?.u()?.n() == true) {
            t.setText(context.getString(R.string.i))
            val historyDrawable = ContextCompat.getDrawable(context, R.drawable.c0)
            historyDrawable?.setBounds(0, 0, ScreenUtils.dp2px(context, 8f), ScreenUtils.dp2px(context, 9f))
            t.setCompoundDrawables(historyDrawable, null, null, null)
        }

        // The page-move listener is added only when the context is a NovelReaderActivity. A page
        // move then fades the hint through historyView.
        if (context is NovelReaderActivity) {
            context.addPageMoveListener(object : PageMoveListener {
                override fun onPageMove() {
                    NovelLogger.i(logTag, "在封面且页面在滑动，隐藏翻页引导")
                    historyView?.let { historyView -> fadeOutView(historyView) }
                }
            })
        }

        // A 200 ms fade-in, then a fade-out 3 seconds later. If a page move or broadcast has
        // already hidden the hint, the delayed fade does nothing.
        val alphaAnimation =
            AlphaAnimation(0.0F, 1.0F)
        alphaAnimation.duration = 200
        t.startAnimation(alphaAnimation)

        postDelayed(object : Runnable {
            override fun run() {
                fadeOutView(t)
            }
        }, 3000)
    }

    /**
     * Starts listening for page-turn-mode changes, and for theme changes when readerClient is set.
     * onDetachedFromWindow undoes both.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        receiver.register("reader_lib_action_page_turn_mode_changed")
        readerClient?.G()?.a(themeChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        receiver.unregister()
        readerClient?.G()?.b(themeChangeListener)
    }

    /**
     * Only the page-turn-mode action is handled, and it fades out the hint. Any other action is
     * ignored.
     */
    inner class ActionReceiver constructor(context: Context) : ActionBroadcastReceiver(context) {
        override fun onAction(context: Context, intent: Intent, action: String) {
            NovelLogger.d("书封收到通知 action = %s", action)

            when(action) {
                "reader_lib_action_page_turn_mode_changed" -> {
                    historyView?.let {
                        fadeOutView(it)
                    }
                }
            }
        }
    }
}
