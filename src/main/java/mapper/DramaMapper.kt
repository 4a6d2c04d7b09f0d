package mapper

import com.bytedance.sdk.dp.DPDrama

object DramaMapper {
    /** The drama's fields by name; empty for no drama. */
    @JvmStatic
    fun toMap(drama: DPDrama?): Map<String, Any?> {
        if (drama == null) return emptyMap()
        return mapOf(
            "id" to drama.id,
            "title" to drama.title,
            "coverImage" to drama.coverImage,
            "total" to drama.total,
            "index" to drama.index
        )
    }
}
