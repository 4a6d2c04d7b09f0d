package com.bytedance.novel.reader.view

import android.content.Context
import android.widget.FrameLayout

/** The view the reader activity shows its pages in. */
class NovelReaderView(context: Context) : FrameLayout(context) {
    /** Posted through the client's dispatcher when the reader theme changes to [theme]. */
    class ThemeChangeEvent(val theme: Int)
}
