// Stand-in for the short-drama SDK's card: shows the drama's title and tells the listener of
// playback as it is driven; nothing is played.
package com.bytedance.sdk.dp

import android.content.Context
import android.view.View
import android.widget.TextView

class DPDramaCard internal constructor(
    context: Context,
    private val drama: DPDrama,
    private val params: DPWidgetDramaCardParams
) : IDPElement {
    override var view: View? = TextView(context).apply { text = drama.title }
        private set
    override val title: String get() = drama.title
    override var isPlaying = false
        private set
    var muted = params.muteDefault
        private set

    /** Played since the last stop or end, so that a start continues. */
    private var started = false

    internal fun data(): Map<String, Any> = mapOf("drama_id" to drama.id, "title" to drama.title, "index" to drama.index)

    override fun getDrama() = drama

    /** Starts playing when the params ask for autoPlay and it has not started. */
    override fun reportShow() {
        if (params.autoPlay && !started) start()
    }

    /** Loads the drama again: the listener hears the request succeed. */
    override fun refresh() {
        params.listener?.onDPRequestSuccess(listOf(data()))
    }

    override fun setMute(mute: Boolean) {
        muted = mute
    }

    /** Play from the start, or continue after a pause. */
    override fun start() {
        if (isPlaying) return
        isPlaying = true
        if (started) params.listener?.onDPVideoContinue(data()) else params.listener?.onDPVideoPlay(data())
        started = true
    }

    override fun pause() {
        if (!isPlaying) return
        isPlaying = false
        params.listener?.onDPVideoPause(data())
    }

    /** Ends the play before the episode's end. */
    override fun stop() {
        if (!started) return
        isPlaying = false
        started = false
        params.listener?.onDPVideoOver(data())
    }

    /** The episode has played to its end (the host drives this): completion, then again when looping. */
    fun finish() {
        if (!started) return
        isPlaying = false
        started = false
        params.listener?.onDPVideoCompletion(data())
        if (params.looping) start()
    }

    override fun destroy() {
        isPlaying = false
        started = false
        view = null
        DPWidgetFactory.liveCards.remove(this)
    }
}
