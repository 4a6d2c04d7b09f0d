// Stand-in for the Flutter engine's PlatformView: an Android view shown inside a Flutter screen.
package io.flutter.plugin.platform

import android.view.View

interface PlatformView {
    fun getView(): View?

    /** The engine is done with the view; release what it holds. */
    fun dispose()
}
