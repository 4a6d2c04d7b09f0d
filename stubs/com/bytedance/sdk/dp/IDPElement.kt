// Stand-in for the short-drama SDK's element: a loaded card, its view and its playback.
package com.bytedance.sdk.dp

import android.view.View

interface IDPElement {
    /** Null once destroyed. */
    val view: View?
    val title: String?
    val isPlaying: Boolean

    fun getDrama(): DPDrama?

    fun destroy()

    fun reportShow()

    fun refresh()

    fun setMute(mute: Boolean)

    fun start()

    fun pause()

    fun stop()
}
