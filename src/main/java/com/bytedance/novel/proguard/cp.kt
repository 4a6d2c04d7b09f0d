package com.bytedance.novel.proguard

import com.dragon.reader.lib.Page
import com.dragon.reader.lib.b_2

object cp {
    /** The client's current page. */
    fun b(client: b_2): Page? = client.currentPage
}
