package com.bytedance.novel.proguard

import com.dragon.reader.lib.Page
import com.dragon.reader.lib.b_2

object PageUtils {
    /** The client's current page. */
    fun currentPage(client: b_2): Page? = client.currentPage
}
