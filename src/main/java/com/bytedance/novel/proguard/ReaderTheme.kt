package com.bytedance.novel.proguard

import com.bytedance.novel.reader.view.NovelReaderView
import com.dragon.reader.lib.b_2

/** The reader theme: 1 default, 2 to 5 the others. */
object ReaderTheme {
    private var theme = 1

    fun currentTheme(): Int = theme

    /** Sets the theme and posts [NovelReaderView.ThemeChangeEvent] through the client's dispatcher. */
    fun setTheme(client: b_2, theme: Int) {
        this.theme = theme
        client.G().post(NovelReaderView.ThemeChangeEvent(theme))
    }
}
