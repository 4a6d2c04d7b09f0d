/*
 * Receives an incoming JS call's JSON parameters with its context, and later a method's result
 * map.
 */
package bridge

import com.bytedance.sdk.bytebridge.base.context.AbsBridgeContext
import org.json.JSONObject
import jsbridge.BridgeTypes

interface JsCallListener {
    fun onCall(params: JSONObject, context: AbsBridgeContext)

    fun onPostCall(method: BridgeTypes, result: Map<String, Any>)
}
