/*
 * Exposes the bridge method "x.getAppInfo" at protected access and leaves the actual work to a
 * subclass's execute. handle turns the raw bridge params into AppInfoParams and passes them to
 * execute with an adapter callback. On success, the adapter converts the result to a map for the
 * bridge callback; failures are passed on unchanged.
 */
package app.info

import handler.BaseBridgeHandler
import result.AppInfoResult
import param.AppInfoParams
import jsbridge.BridgeType
import jsbridge.BridgeParams
import jsbridge.BridgeTypes

/**
 * 获取应用信息
 */
abstract class AppInfoHandler : BaseBridgeHandler() {
    override fun getAccess() = BridgeTypes.AccessLevel.PROTECT

    override fun getName() = "x.getAppInfo"

    override fun provideParamModel() = AppInfoParams::class.java

    override fun provideResultModel() = AppInfoResult::class.java

    abstract fun execute(params: AppInfoParams, callback: Callback, type: BridgeType)

    interface Callback {
        // msg defaults to empty, so implementations may report only a result.
        fun onSuccess(result: AppInfoResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    override fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType) {
        execute(AppInfoParams.fromParams(params), object : Callback {
            override fun onSuccess(result: AppInfoResult, msg: String) {
                val data = AppInfoResult.toMap(result)
                // A result that toMap cannot turn into a map is reported as failure code -5 rather
                // than as a success.
                if (data == null) {
                    onFailure(callback, -5)
                    return
                }
                onSuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                onFailure(callback, code, msg)
            }
        }, type)
    }
}
