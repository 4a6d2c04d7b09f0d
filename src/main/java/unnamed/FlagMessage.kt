package unnamed

/** Asks to turn keep-screen-on on (true) or off (false). */
data class FlagMessage(val enabled: Boolean?)
