// Stand-in for the Flutter engine's PlatformViewFactory: makes a PlatformView for a view id with
// the creation args the Dart side passed.
package io.flutter.plugin.platform

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec

abstract class PlatformViewFactory(val createArgsCodec: StandardMessageCodec) {
    abstract fun create(context: Context?, viewId: Int, args: Any?): PlatformView
}
