package util

/** Base of the static helper classes. */
open class BaseHelper
