// The library's one short example: the host app's part, under Robolectric (run: mvn -q -Pexample test).
// It starts the novel server stand-in, inits the SDK, shows and taps an entrance, loads the feed and
// drives a drama card as the Flutter engine would.
import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import app.novel.bridge.InitConfig
import app.novel.bridge.NovelConfig
import app.novel.bridge.NovelFacade
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPWidgetFactory
import docker.EventReporter
import docker.UserDeviceInfo
import flutter.dramacard.DramaCardViewFactory
import image.ImageLoader
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import novelserver.NovelServer
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NovelExample {
    @Test
    fun run() {
        val server = NovelServer(File("example/novel-data.json"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        NovelFacade.init(NovelConfig(
            InitConfig { println("init complete: $it") },
            object : EventReporter {
                override fun a(key: String, value: String) = println("event $key = $value")
                override fun a(event: String, params: JSONObject) = println("event $event $params")
            },
            object : ImageLoader {
                override fun a(url: String, view: ImageView) = println("load image $url")
            },
            object : UserDeviceInfo {
                override fun a() = "device-1"
                override fun b() = "user-1"
            },
            baseUrl = server.start()
        ), activity.application)

        val banner = NovelFacade.createBookCardView(activity, "sixteen_nine")
        activity.setContentView(banner)
        banner.render()
        banner.getChildAt(0).performClick()

        var books: List<NovelInfo>? = null
        NovelFacade.loadFeedRecommend(2) { books = it.orEmpty() }
        val deadline = System.currentTimeMillis() + 5000
        while (books == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        books?.forEach { println("recommended: ${it.name} (${it.id}) ${it.categoryList.map { c -> c.name }}") }

        DPWidgetFactory.start(activity, listOf(DPDrama(5, "Drama One")))
        val messenger = BinaryMessenger().apply { listener = { _, call -> println("to Dart: ${call.method} ${call.arguments}") } }
        DramaCardViewFactory(messenger, activity)
            .create(activity, 1, mapOf("viewWidth" to 320.0, "viewHeight" to 180.0, "videoId" to 5, "index" to 0))
        messenger.send("com.example.flutter_pangrowth/DramaCardView_1", MethodCall("start", null), object : MethodChannel.Result {
            override fun success(result: Any?) = println("start replied: $result")
            override fun notImplemented() = println("start not implemented")
        })
        server.stop()
    }
}
