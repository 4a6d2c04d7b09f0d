// Stand-in for the Flutter engine's MethodChannel: a named channel on a BinaryMessenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }

    /** Calls [method] on the Dart side; no reply is awaited. */
    fun invokeMethod(method: String, arguments: Any?) {
        messenger.invoke(name, MethodCall(method, arguments))
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /** The reply to one call from the Dart side: its result, or that the method is not handled here. */
    interface Result {
        fun success(result: Any?)

        fun notImplemented()
    }
}
