/*
 * Serves the x.scanCode bridge call. Incoming params are parsed into a BridgeParamModel. If
 * parsing fails, a failure is reported at once; otherwise a subclass's handleParams receives the
 * model.
 */
package app.bridge

import handler.BaseBridgeHandler
import jsbridge.BridgeParams
import jsbridge.BridgeType
import jsbridge.BridgeTypes
import bridgemodel.BridgeParamModel
import bridgemodel.BridgeResultModel

/**
 *  x.scanCode JsBridge 处理基类，解析参数后交由子类处理
 */

abstract class BridgeHandler : BaseBridgeHandler() {
    override fun getName(): String = "x.scanCode"

    override fun getAccess(): BridgeTypes.AccessLevel = BridgeTypes.AccessLevel.PROTECT

    override fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType) {
        val paramModel = BridgeParamModel.fromParams(params)
        // A null model means the params could not be parsed, so code -3 is sent and the subclass
        // is never called.
        if (paramModel == null) {
            onFailure(callback, -3)
            return
        }

        // The adapter keeps the caller's original bridge callback, so subclasses only supply a
        // code and a message.
        handleParams(paramModel, object : FailureCallback {
            override fun onFailure(code: Int, msg: String) {
                this@BridgeHandler.onFailure(callback, code, msg)
            }
        }, type)
    }

    abstract fun handleParams(params: BridgeParamModel, callback: FailureCallback, event: BridgeType)

    override fun provideParamModel(): Class<BridgeParamModel> = BridgeParamModel::class.java

    override fun provideResultModel(): Class<BridgeResultModel> = BridgeResultModel::class.java

    interface FailureCallback {
        fun onFailure(code: Int, msg: String)
    }
}
