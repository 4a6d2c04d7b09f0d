// Stand-in for the short-drama SDK's card params: a builder read by DPWidgetFactory.
package com.bytedance.sdk.dp

class DPWidgetDramaCardParams private constructor() {
    var autoPlay = false
        private set
    var looping = false
        private set
    var muteDefault = false
        private set
    var width = 0
        private set
    var listener: IDPDramaCardListener? = null
        private set

    fun autoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun looping(looping: Boolean) = apply { this.looping = looping }

    fun muteDefault(muteDefault: Boolean) = apply { this.muteDefault = muteDefault }

    fun width(width: Int) = apply { this.width = width }

    fun listener(listener: IDPDramaCardListener?) = apply { this.listener = listener }

    companion object {
        @JvmStatic
        fun obtain() = DPWidgetDramaCardParams()
    }
}
