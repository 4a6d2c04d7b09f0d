package handler

import jsbridge.BridgeParams
import jsbridge.BridgeType
import jsbridge.BridgeTypes

/** One bridge method: its name, who may call it, and what a call does. */
abstract class BaseBridgeHandler {
    /** Set by whoever registers the handler. */
    var contextProviderFactory: ContextProviderFactory? = null

    abstract fun getName(): String

    abstract fun getAccess(): BridgeTypes.AccessLevel

    abstract fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType)

    open fun provideParamModel(): Class<*>? = null

    open fun provideResultModel(): Class<*>? = null

    protected fun onSuccess(callback: BridgeTypes.BridgeCallback, data: Map<String, Any>, msg: String = "") {
        callback.onResult(1, data, msg)
    }

    protected fun onFailure(callback: BridgeTypes.BridgeCallback, code: Int, msg: String = "") {
        callback.onResult(code, null, msg)
    }
}
