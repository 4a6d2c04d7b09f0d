// Stand-in for the short-drama SDK's card listener: hears a card's load and playback. Each data
// map holds the drama's drama_id, title and index.
package com.bytedance.sdk.dp

interface IDPDramaCardListener {
    fun onDPRequestSuccess(data: List<Map<String, Any>>)

    fun onDPRequestFail(code: Int, msg: String, data: Map<String, Any>?)

    fun onDPVideoPlay(data: Map<String, Any>)

    fun onDPVideoPause(data: Map<String, Any>)

    fun onDPVideoContinue(data: Map<String, Any>)

    fun onDPVideoOver(data: Map<String, Any>)

    fun onDPVideoCompletion(data: Map<String, Any>)
}
