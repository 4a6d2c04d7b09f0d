/*
 * Declares how a bridge sends a JSON result back to a JS caller's context and binds a handler to a
 * bridge method.
 */
package bridge

import com.bytedance.sdk.bytebridge.base.context.AbsBridgeContext
import com.bytedance.sdk.bytebridge.base.dynamic.JsCallHandler
import org.json.JSONObject
import jsbridge.BridgeTypes

interface JsBridge {
    fun invokeJsCallback(context: AbsBridgeContext, result: JSONObject)

    fun registerJavaMethod(method: BridgeTypes, func: JsCallHandler)
}
