/*
 * Builds MapView platform views for Flutter, decoding creation arguments with the standard message
 * codec. Each view receives the activity and messenger held by the factory, plus its own view id.
 */
package platform.view

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 地图视图工厂
 */
class MapViewFactory(
    private val messenger: BinaryMessenger,
    private val activity: Activity
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // A null or non-map args fails this cast and throws; the held activity is used in place of
        // the supplied context.
        val data = args as Map<String?, Any?>
        return MapView(activity, messenger, viewId, data)
    }
}
