package com.bytedance.novel.data.storage

/** A chapter as the server sent it; [rawString] is its JSON. */
class ChapterDetail(val rawString: String)

/** Chapters the reader has loaded, by item id, kept in memory. */
class ChapterDetailStorage {
    private val cache = HashMap<String, ChapterDetail>()

    fun putCache(id: String, detail: ChapterDetail) {
        cache[id] = detail
    }

    fun getCache(id: String): ChapterDetail? = cache[id]
}

private val storages = HashMap<Class<*>, Any>()

/** The one instance of a storage class, made on first use. */
fun <T : Any> getStorageImpl(clazz: Class<T>): T = synchronized(storages) {
    clazz.cast(storages.getOrPut(clazz) { clazz.getDeclaredConstructor().newInstance() })
}
