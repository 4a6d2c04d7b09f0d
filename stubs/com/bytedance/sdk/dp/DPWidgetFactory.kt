// Stand-in for the short-drama SDK's factory: the host (a test or the example) starts it with a
// context and the dramas it knows; cards are made at once, on the caller's thread.
package com.bytedance.sdk.dp

import android.content.Context

object DPWidgetFactory : IDPWidgetFactory {
    private var context: Context? = null
    private val dramas = HashMap<Long, DPDrama>()
    internal val liveCards = ArrayList<DPDramaCard>()

    /** The cards made and not yet destroyed, oldest first. */
    val cards: List<DPDramaCard> get() = liveCards

    /** Starts afresh with [context] and [dramas]: earlier dramas and cards are forgotten. */
    fun start(context: Context, dramas: List<DPDrama>) {
        this.context = context
        this.dramas.clear()
        dramas.forEach { this.dramas[it.id] = it }
        liveCards.clear()
    }

    /** Not started: -1; unknown drama: -2. The listener hears the request's outcome before [callback]. */
    override fun createDramaCard(params: DPWidgetDramaCardParams, dramaId: Long, callback: IDPWidgetFactory.Callback) {
        val context = context
        val drama = dramas[dramaId]
        if (context == null || drama == null) {
            val (code, msg) = if (context == null) -1 to "not started" else -2 to "no drama $dramaId"
            params.listener?.onDPRequestFail(code, msg, null)
            callback.onError(code, msg)
            return
        }
        val card = DPDramaCard(context, drama, params)
        liveCards.add(card)
        params.listener?.onDPRequestSuccess(listOf(card.data()))
        callback.onSuccess(card)
    }
}
