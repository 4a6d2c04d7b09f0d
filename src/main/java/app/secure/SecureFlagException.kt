package app.secure

/** Thrown when SecureFlagController has no activity. */
class SecureFlagException : Exception("No activity attached")
