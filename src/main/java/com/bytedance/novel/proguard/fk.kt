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
class fk {
    companion object a {
        private val TAG = NovelLogger.tag("Init")

        /**
         * Fills Docker from [config], starts fetching the server's settings (kept for `t_2` once
         * they arrive) and calls [callback] with the Docker without waiting for them.
         */
        fun a(app: Context, config: NovelConfig, callback: (Docker) -> Unit) {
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
                    context.getSharedPreferences(t_2.PREFS, Context.MODE_PRIVATE).edit()
                        .putString(t_2.KEY, settings.toString()).apply()
                } else {
                    NovelLogger.e(TAG, "settings fetch failed")
                }
            })
            callback(docker)
        }
    }
}
