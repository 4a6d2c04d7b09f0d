/*
 * Exposes the bridge method "x.makePhoneCall" at protected access, with dialing left to a
 * subclass's execute. handle parses the bridge params into PhoneCallParams, then calls execute
 * with an adapter callback that relays the outcome to the bridge callback.
 */
package app.permission

import handler.BaseBridgeHandler
import model.PhoneCallParams
import phone.PhoneCallResult
import jsbridge.BridgeType
import jsbridge.BridgeParams
import jsbridge.BridgeTypes

/**
 * 拨打电话
 */
abstract class MakePhoneCallHandler : BaseBridgeHandler() {

    override fun getAccess() = BridgeTypes.AccessLevel.PROTECT

    override fun getName() = "x.makePhoneCall"

    override fun provideParamModel() = PhoneCallParams::class.java

    override fun provideResultModel() = PhoneCallResult::class.java

    abstract fun execute(params: PhoneCallParams, callback: PhoneCallCallback, type: BridgeType)

    interface PhoneCallCallback {
        fun onSuccess(result: PhoneCallResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    override fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType) {
        val model = PhoneCallParams.fromParams(params)
        // Unparseable params end the call with failure -3 before execute runs.
        if (model == null) {
            onFailure(callback, -3)
            return
        }
        execute(model, object : PhoneCallCallback {
            override fun onSuccess(result: PhoneCallResult, msg: String) {
                // Success forwards toMap's output directly, with no separate branch for a failed
                // conversion.
                onSuccess(callback, PhoneCallResult.toMap(result), msg)
            }

            override fun onFailure(code: Int, msg: String) {
                onFailure(callback, code, msg)
            }
        }, type)
    }
}
