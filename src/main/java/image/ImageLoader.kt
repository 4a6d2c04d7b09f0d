package image

import android.widget.ImageView
import docker.Docker

/** The host's image loader. */
interface ImageLoader {
    fun a(url: String, view: ImageView)

    companion object {
        /** Hands a non-null url to the loader in Docker; nothing happens before init. */
        @JvmStatic
        fun load(url: String?, view: ImageView) {
            if (url != null) Docker.getInstance().imageLoader?.a(url, view)
        }
    }
}
