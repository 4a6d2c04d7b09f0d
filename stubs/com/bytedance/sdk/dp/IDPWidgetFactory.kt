// Stand-in for the short-drama SDK's widget factory: makes cards and answers through Callback.
package com.bytedance.sdk.dp

interface IDPWidgetFactory {
    /** Answers [callback] with the card of drama [dramaId], or with onError. */
    fun createDramaCard(params: DPWidgetDramaCardParams, dramaId: Long, callback: Callback)

    interface Callback {
        fun onError(code: Int, msg: String?)

        fun onSuccess(data: IDPElement?)
    }
}
