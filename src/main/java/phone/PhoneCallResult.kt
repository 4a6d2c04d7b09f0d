package phone

/** A placed call carries no data. */
class PhoneCallResult {
    companion object {
        @JvmStatic
        fun toMap(@Suppress("UNUSED_PARAMETER") result: PhoneCallResult): Map<String, Any> = emptyMap()
    }
}
