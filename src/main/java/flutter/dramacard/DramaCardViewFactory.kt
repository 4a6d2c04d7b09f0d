/*
 * Builds one DramaCardView for each Flutter platform view id, passing the shared messenger and the
 * Activity given here rather than the context Flutter supplies.
 */
package flutter.dramacard

import android.app.Activity
import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class DramaCardViewFactory(private val messenger: BinaryMessenger, private val activity: Activity) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // Arguments arrive decoded by StandardMessageCodec and must be a map; null args make this
        // cast throw.
        @Suppress("UNCHECKED_CAST") val creationParams = args as Map<String, Any>
        return DramaCardView(activity, messenger, viewId, creationParams)
    }
}
