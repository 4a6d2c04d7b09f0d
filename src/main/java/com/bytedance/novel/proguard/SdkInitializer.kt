package com.bytedance.novel.proguard

import android.content.Context
import app.novel.bridge.NovelConfig
import com.bytedance.novel.data.source.DataCallback
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.data.source.impl.DefaultDataSource
import docker.Docker
import org.json.JSONObject

/** SDK init. */
object SdkInitializer {
    private val TAG = NovelLogger.tag("Init")

    /**
     * Fills Docker from [config], starts fetching the server's settings (kept for `SettingsManager`
     * once they arrive) and calls [callback] with the Docker without waiting for them.
     */
    fun init(app: Context, config: NovelConfig, callback: (Docker) -> Unit) {
        val context = app.applicationContext ?: app
        val docker = Docker.getInstance()
        docker.context = context
        docker.hostReporter = config.eventReporter
        docker.imageLoader = config.imageLoader
        docker.userDeviceInfo = config.userDeviceInfo
        docker.baseUrl = config.baseUrl
        DefaultDataSource(context).request(NovelRequest("", RequestType.SETTINGS, 0, arrayListOf()), DataCallback {
            val settings = it.data?.firstOrNull() as? JSONObject
            if (it.succeed && settings != null) {
                context.getSharedPreferences(SettingsManager.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(SettingsManager.KEY, settings.toString()).apply()
            } else {
                NovelLogger.e(TAG, "settings fetch failed")
            }
        })
        callback(docker)
    }
}
