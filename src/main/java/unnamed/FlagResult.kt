package unnamed

/** Whether the window keeps the screen on. */
data class FlagResult(val enabled: Boolean)
