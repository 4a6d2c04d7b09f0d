// Stand-in for the Flutter engine's BinaryMessenger: an in-process link between the platform side
// (MethodChannel) and the Dart side (a test or the example), with no encoding in between.
package io.flutter.plugin.common

class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** The Dart side: hears every invokeMethod made on a channel of this messenger. */
    var listener: ((channel: String, call: MethodCall) -> Unit)? = null

    /** Sets (or with null removes) the handler of [channel]. */
    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** From the Dart side: hands [call] to [channel]'s handler; false when the channel has none. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result): Boolean {
        val handler = handlers[channel] ?: return false
        handler.onMethodCall(call, result)
        return true
    }

    /** From the platform side: passes a channel's invokeMethod to the Dart side. */
    fun invoke(channel: String, call: MethodCall) {
        listener?.invoke(channel, call)
    }
}
