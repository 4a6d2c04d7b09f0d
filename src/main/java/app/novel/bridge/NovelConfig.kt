package app.novel.bridge

import docker.EventReporter
import docker.UserDeviceInfo
import image.ImageLoader

/** What the host passes to NovelFacade.init; [baseUrl] points the SDK at the novel server. */
class NovelConfig(
    val initConfig: InitConfig = InitConfig(),
    val eventReporter: EventReporter? = null,
    val imageLoader: ImageLoader? = null,
    val userDeviceInfo: UserDeviceInfo? = null,
    val baseUrl: String = ""
)

class InitConfig(val initListener: InitListener? = null)

fun interface InitListener {
    fun onInitComplete(success: Boolean)
}
