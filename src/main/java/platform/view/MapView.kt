package platform.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

/**
 * 地图视图: a plain container (no map engine is bundled); dispose() empties it and lets it go, after
 * which getView() is null.
 */
class MapView(
    activity: Activity,
    @Suppress("UNUSED_PARAMETER") messenger: BinaryMessenger,
    @Suppress("UNUSED_PARAMETER") viewId: Int,
    @Suppress("UNUSED_PARAMETER") data: Map<String?, Any?>
) : PlatformView {
    private var container: FrameLayout? = FrameLayout(activity)

    override fun getView(): View? = container

    override fun dispose() {
        container?.removeAllViews()
        container = null
    }
}
