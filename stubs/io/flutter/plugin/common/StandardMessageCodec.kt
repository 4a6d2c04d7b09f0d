// Stand-in for the Flutter engine's StandardMessageCodec: names the format of platform view
// creation args; in-process nothing is encoded, so it has no members.
package io.flutter.plugin.common

class StandardMessageCodec private constructor() {
    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
