package jsbridge

/** A bridge method, as JsBridge registers it, and the types its handlers share. */
class BridgeTypes {
    /** Who may call a method, from the widest to the narrowest. */
    enum class AccessLevel { PUBLIC, PROTECT, PRIVATE }

    /** Takes a call's result: code 1 with data on success; the failure code (data null) and msg on failure. */
    fun interface BridgeCallback {
        fun onResult(code: Int, data: Map<String, Any>?, msg: String)
    }
}
