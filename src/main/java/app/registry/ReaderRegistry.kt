package app.registry

import android.content.Context
import app.reader.ReaderLauncher
import docker.Docker

object ReaderRegistry {
    /** Makes [launcher] ready for [context]'s app: attaches it as init does, unless already attached. */
    fun register(launcher: ReaderLauncher, context: Context) {
        if (!launcher.isAttached) launcher.attach(Docker.getInstance(), context.applicationContext ?: context)
    }
}
