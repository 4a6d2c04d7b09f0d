package docker

import android.content.Context
import com.bytedance.novel.proguard.EventReportSwitch
import image.ImageLoader
import org.json.JSONObject

/** The SDK's shared state, filled at init (`SdkInitializer`) from the host's NovelConfig. */
class Docker {
    var context: Context? = null
    var imageLoader: ImageLoader? = null
    var userDeviceInfo: UserDeviceInfo? = null
    /** Base URL of the novel server, e.g. "http://127.0.0.1:40123". */
    var baseUrl: String? = null
    /** The host's reporter; events reach it only through [eventReporter]. */
    internal var hostReporter: EventReporter? = null

    private val gate = object : EventReporter {
        override fun a(key: String, value: String) {
            if (EventReportSwitch.enabled) hostReporter?.a(key, value)
        }

        override fun a(event: String, params: JSONObject) {
            if (EventReportSwitch.enabled) hostReporter?.a(event, params)
        }
    }

    /** Forwards to the host's reporter while `EventReportSwitch` is on, drops events otherwise. */
    fun eventReporter(): EventReporter = gate

    companion object {
        private val instance = Docker()

        @JvmStatic
        fun getInstance(): Docker = instance
    }
}

/** Implemented by the host app. */
interface EventReporter {
    fun a(key: String, value: String)
    fun a(event: String, params: JSONObject)
}

/** Implemented by the host app: `a()` the device id, `b()` the user id. */
interface UserDeviceInfo {
    fun a(): String
    fun b(): String
}
