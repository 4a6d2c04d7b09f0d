// Stand-in for the short-drama SDK's drama: what a card shows.
package com.bytedance.sdk.dp

/** A drama of [total] episodes; a card shows episode [index] (from 1). */
data class DPDrama(val id: Long, val title: String, val coverImage: String = "", val total: Int = 1, val index: Int = 1)
