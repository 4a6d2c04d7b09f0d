package model

/** The permission's status, e.g. "permitted" or "denied". */
class PermissionResult(val status: String?) {
    companion object {
        /** {status}; null when the status is missing. */
        @JvmStatic
        fun toMap(result: PermissionResult): Map<String, Any>? = result.status?.let { mapOf("status" to it) }
    }
}
