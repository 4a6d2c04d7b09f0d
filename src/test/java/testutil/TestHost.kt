package testutil

import android.app.Application
import android.os.Looper
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import app.novel.bridge.InitConfig
import app.novel.bridge.NovelConfig
import app.novel.bridge.NovelFacade
import docker.EventReporter
import docker.UserDeviceInfo
import image.ImageLoader
import novelserver.NovelServer
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The host app's part for tests: the server stand-in on localhost and an SDK init that records what it hands out. */
object TestHost {
    val events = ArrayList<Pair<String, String>>()
    val images = ArrayList<Pair<String, ImageView>>()
    var initResult: Boolean? = null
    private var server: NovelServer? = null

    val reporter = object : EventReporter {
        override fun a(key: String, value: String) { events.add(key to value) }
        override fun a(event: String, params: JSONObject) { events.add(event to params.toString()) }
    }
    val loader = object : ImageLoader {
        override fun a(url: String, view: ImageView) { images.add(url to view) }
    }
    val device = object : UserDeviceInfo {
        override fun a() = "device-1"
        override fun b() = "user-1"
    }

    /** Starts the server with example/novel-data.json (or none: a base URL where nothing answers) and inits the SDK. */
    fun init(withServer: Boolean = true, deviceInfo: UserDeviceInfo? = device): Application {
        server?.stop()
        server = if (withServer) NovelServer(File("example/novel-data.json")) else null
        val baseUrl = server?.start() ?: "http://127.0.0.1:9"
        events.clear(); images.clear(); initResult = null
        NovelFacade.setTrackingEnabled(true)
        val app = RuntimeEnvironment.getApplication()
        NovelFacade.init(NovelConfig(InitConfig { initResult = it }, reporter, loader, deviceInfo, baseUrl), app)
        return app
    }

    /** Runs the main looper until [done] holds (background answers are posted to it), at most 5 s. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        check(done()) { "timed out" }
    }
}
