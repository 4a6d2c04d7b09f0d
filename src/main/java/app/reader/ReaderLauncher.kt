package app.reader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.novel.view.NovelReaderActivity
import docker.Docker

/** Opens books in NovelReaderActivity once attached to the app. */
class ReaderLauncher private constructor() {
    var docker: Docker? = null
        private set

    /** The app context given at attach; null until then. */
    var app: Context? = null
        private set

    val isAttached: Boolean
        get() = app != null

    fun attach(docker: Docker, app: Context) {
        this.docker = docker
        this.app = app.applicationContext ?: app
    }

    /** Starts NovelReaderActivity with [uri] as its data, [extras] as its extras. */
    fun open(context: Context, uri: Uri, extras: Bundle?, options: Bundle?) {
        val intent = Intent(context, NovelReaderActivity::class.java).setData(uri)
        extras?.let { intent.putExtras(it) }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }

    companion object {
        val instance = ReaderLauncher()
    }
}
