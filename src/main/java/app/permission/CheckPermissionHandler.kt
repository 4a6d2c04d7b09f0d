/*
 * Exposes the bridge method "x.checkPermission" at private access, with the real check left to a
 * subclass's execute. handle first parses the bridge params into PermissionParams. It then runs
 * execute through an adapter callback that converts results to a map for the bridge callback or
 * relays failures. Two local error codes exist: -3 for unparseable input and -5 for a result that
 * cannot be mapped.
 */
package app.permission

import handler.BaseBridgeHandler
import model.PermissionParams
import model.PermissionResult
import jsbridge.BridgeType
import jsbridge.BridgeParams
import jsbridge.BridgeTypes

/**
 * 检查权限
 */
abstract class CheckPermissionHandler : BaseBridgeHandler() {

    override fun getAccess() = BridgeTypes.AccessLevel.PRIVATE

    override fun getName() = "x.checkPermission"

    override fun provideParamModel() = PermissionParams::class.java

    override fun provideResultModel() = PermissionResult::class.java

    abstract fun execute(params: PermissionParams, callback: PermissionCallback, type: BridgeType)

    interface PermissionCallback {
        fun onSuccess(result: PermissionResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    override fun handle(params: BridgeParams, callback: BridgeTypes.BridgeCallback, type: BridgeType) {
        val model = PermissionParams.fromParams(params)
        // When parsing yields null, failure -3 is sent and execute is never called.
        if (model == null) {
            onFailure(callback, -3)
            return
        }
        execute(model, object : PermissionCallback {
            override fun onSuccess(result: PermissionResult, msg: String) {
                val data = PermissionResult.toMap(result)
                // Conversion failure becomes code -5 instead of a success with empty data.
                if (data == null) {
                    onFailure(callback, -5)
                    return
                }
                onSuccess(callback, data, msg)
            }

            // Codes and messages from the subclass pass through unchanged.
            override fun onFailure(code: Int, msg: String) {
                onFailure(callback, code, msg)
            }
        }, type)
    }
}
