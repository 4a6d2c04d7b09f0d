/*
 * Hosts a native drama card inside a Flutter platform view and links it to Dart over a method
 * channel that belongs to this view alone. Construction reads the size and video parameters, sizes
 * a FrameLayout container, and at once asks DramaManager to build the card. When the SDK returns
 * an element, its view is placed into the container. Dart drives playback through onMethodCall,
 * and the SDK listener pushes playback events back over the same channel. The element stays null
 * until the build succeeds, so every call path handles its absence.
 */
package flutter.dramacard

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.bytedance.sdk.dp.DPWidgetDramaCardParams
import com.bytedance.sdk.dp.IDPDramaCardListener
import com.bytedance.sdk.dp.IDPElement
import com.bytedance.sdk.dp.IDPWidgetFactory

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.platform.PlatformView

import mapper.DramaMapper

import drama.DramaManager

import util.UIUtils

// 短剧卡片的 Flutter PlatformView
class DramaCardView(
    val activity: Activity,
    messenger: BinaryMessenger, id: Int, params: Map<String, Any>) : PlatformView, MethodCallHandler{
    private val tag = DramaCardView::class.java.simpleName
    private val channel: MethodChannel
    private val container: FrameLayout
    private val viewWidth: Double
    private val viewHeight: Double
    private val videoId: Int
    private val index: Int
    /**
     * Set only by a successful createDramaCard callback. It is null before that and after a failed
     * load, and every use goes through a safe call.
     */
    private var element: IDPElement? = null
    /**
     * Shared by every insertion of the SDK view: full width, height of its content, centered in
     * the container.
     */
    private var layoutParams: FrameLayout.LayoutParams

    init {
        // Creation params must carry viewWidth and viewHeight as Double and videoId and index as
        // Int. A missing key or another numeric type makes the cast throw, and the view is never
        // built.
        viewWidth = (params["viewWidth"]) as Double
        viewHeight = (params["viewHeight"]) as Double
        videoId = (params["videoId"]) as Int
        index = (params["index"]) as Int
        // The view id makes the channel name unique, so each card on screen talks to its own Dart
        // side.
        channel = MethodChannel(messenger, "com.example.flutter_pangrowth/DramaCardView_$id")
        channel.setMethodCallHandler(this)
        container = FrameLayout(activity) // 创建 Drama Container
        // The container's size comes from passing the Dart width and height through UIUtils.dp2px
        // and truncating the results to Int.
        container.layoutParams = FrameLayout.LayoutParams(UIUtils.dp2px(activity, viewWidth.toFloat()).toInt(),
            UIUtils.dp2px(activity, viewHeight.toFloat()).toInt())
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        // Runs last because the load callbacks use channel, container and layoutParams, which must
        // already be assigned.
        loadDrama()
    }

    override fun getView(): View {
        return container
    }

    override fun dispose() {
        // Detaching the handler first stops Dart calls from reaching an element that is being
        // destroyed. A card that never loaded has nothing to destroy.
        channel.setMethodCallHandler(null)
        element?.destroy()
    }

    fun loadDrama() {
        val params = DPWidgetDramaCardParams.obtain()
            .autoPlay(true) // 设置自动播放
            .looping(false) // 设置列表循环
            .muteDefault(false) // 设置初始是否静音
            .width(viewWidth.toInt())
            .listener(object : IDPDramaCardListener {
                // Request results are only logged; nothing is sent to Dart for success or failure.
                override fun onDPRequestSuccess(data: List<Map<String, Any>>) {
                    for (i in 0 until data.size) {
                        Log.d(tag, "onDPRequestSuccess i = $i, map = ${data[i]}")
                    }
                }

                override fun onDPRequestFail(code: Int, msg: String, data: Map<String, Any>?) {
                    if (data == null) {
                        Log.d(tag, "onDPRequestFail code = $code, msg = $msg")
                        return
                    }
                    Log.d(tag, "onDPRequestFail  code = $code, msg = $msg, map = $data")
                }

                override fun onDPVideoCompletion(data: Map<String, Any>) {
                    Log.d(tag, "onDPVideoCompletion map = $data")
                    // Playback events are forwarded to Dart under the same method name, with the
                    // SDK's data map as the arguments.
                    channel.invokeMethod("onDPVideoCompletion", data)
                }

                override fun onDPVideoPlay(data: Map<String, Any>) {
                    Log.d(tag, "onDPVideoPlay map = $data")
                    channel.invokeMethod("onDPVideoPlay", data)
                }

                override fun onDPVideoPause(data: Map<String, Any>) {
                    Log.d(tag, "onDPVideoPause map = $data")
                    channel.invokeMethod("onDPVideoPause", data)
                }

                override fun onDPVideoContinue(data: Map<String, Any>) {
                    Log.d(tag, "onDPVideoContinue map = $data")
                    channel.invokeMethod("onDPVideoContinue", data)
                }

                override fun onDPVideoOver(data: Map<String, Any>) {
                    Log.d(tag, "onDPVideoOver map = $data")
                    channel.invokeMethod("onDPVideoOver", data)
                }

            })
        // On error the card is only logged and element stays null, so later control calls from
        // Dart do nothing to playback.
        DramaManager.getInstance().createDramaCard(params, videoId, object : IDPWidgetFactory.Callback{
            override fun onError(code: Int, msg: String?) {
                Log.d(tag, "onError code = $code, msg = $msg")
            }

            override fun onSuccess(data: IDPElement?) {
                if (data == null) {
                    return
                }
                // The element is kept even when it has no view, so Dart can still control and
                // query it.
                this@DramaCardView.element = data
                val view = data.view
                Log.d(tag, "title = ${data.title}")
                if (view == null) {
                    return
                }
                // Clearing first means a repeat load replaces the old card instead of stacking a
                // second one.
                container.removeAllViews()
                container.addView(view, layoutParams)
                // The impression is reported only after the view is attached.
                element?.reportShow()
            }
        })
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        print("call.method${call.method}")
        // Each control command acts on the element if there is one, then replies with the current
        // drama mapped by DramaMapper, so Dart gets the state after the action. With no element
        // the action is skipped and DramaMapper.toMap receives null.
        when (call.method) {
            "refresh" ->{
                element?.refresh()
                result.success(DramaMapper.toMap(element?.getDrama()))
            }
            "setMute" -> {
                val mute = call.argument<Boolean>("mute")
                // If mute is absent, the mute state is left unchanged, but the reply is still
                // sent.
                mute?.let { element?.setMute(it) }
                result.success(DramaMapper.toMap(element?.getDrama()))
            }
            "start" ->{
                element?.start()
                result.success(DramaMapper.toMap(element?.getDrama()))
            }
            "pause" ->{
                element?.pause()
                result.success(DramaMapper.toMap(element?.getDrama()))
            }
            "stop" ->{
                element?.stop()
                result.success(DramaMapper.toMap(element?.getDrama()))
            }
            "isPlaying" ->{
                // Replies null rather than false while no element exists.
                result.success(element?.isPlaying)
            }
            "syncVideo" ->{
                // Acknowledged with null and has no other effect.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
