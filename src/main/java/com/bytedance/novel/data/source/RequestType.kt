package com.bytedance.novel.data.source

enum class RequestType { NOVEL_RECORD, NOVEL_RECOMMEND, SEARCH, SETTINGS, BOOK_DETAIL, CHAPTER }
