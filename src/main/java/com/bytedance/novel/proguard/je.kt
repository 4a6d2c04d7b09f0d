package com.bytedance.novel.proguard

import com.bytedance.novel.reader.view.NovelReaderView
import com.dragon.reader.lib.b_2

/** The reader theme: 1 default, 2 to 5 the others. */
object je {
    private var theme = 1

    fun a(): Int = theme

    /** Sets the theme and posts [NovelReaderView.b_2] through the client's dispatcher. */
    fun b(client: b_2, theme: Int) {
        this.theme = theme
        client.G().post(NovelReaderView.b_2(theme))
    }
}
