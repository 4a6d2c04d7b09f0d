// Stand-in for the reader engine's client (com.dragon.reader.lib.b_2), which can't be had here:
// a plain reader client holding its context, its config (page-turn mode), an event dispatcher and
// the current page, with only the members the SDK calls.
package com.dragon.reader.lib

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import com.bytedance.novel.proguard.ReaderEventListener
import java.lang.reflect.ParameterizedType

open class b_2(private val context: Context) {
    private val config = ReaderConfig(context)
    private val dispatcher = EventDispatcher()

    /** The page on screen; its pager takes taps. */
    val currentPage = Page(Pager())

    fun t(): Context = context

    fun u(): ReaderConfig = config

    fun G(): EventDispatcher = dispatcher
}

class ReaderConfig(private val context: Context) {
    private var mode = 1

    /** Page-turn mode. */
    fun c(): Int = mode

    /** True in the up-down (scrolling) mode. */
    fun n(): Boolean = mode == PAGE_TURN_UP_DOWN

    /** Sets the page-turn mode; a change is broadcast to the context as [ACTION_PAGE_TURN_MODE_CHANGED]. */
    fun a(mode: Int) {
        if (mode == this.mode) return
        this.mode = mode
        context.sendBroadcast(Intent(ACTION_PAGE_TURN_MODE_CHANGED))
    }

    companion object {
        const val PAGE_TURN_UP_DOWN = 4
        const val ACTION_PAGE_TURN_MODE_CHANGED = "reader_lib_action_page_turn_mode_changed"
    }
}

/** Delivers a posted event to the listeners whose ReaderEventListener<T> type argument the event is an instance of. */
class EventDispatcher {
    private val listeners = LinkedHashMap<ReaderEventListener<*>, Class<*>>()

    fun a(listener: ReaderEventListener<*>) {
        listeners[listener] = eventType(listener)
    }

    fun b(listener: ReaderEventListener<*>) {
        listeners.remove(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun post(event: Any) {
        for ((listener, type) in listeners.entries.toList()) {
            if (type.isInstance(event)) (listener as ReaderEventListener<Any>).onEvent(event)
        }
    }

    // The T in the listener class's ReaderEventListener<T>, read from its generic interfaces (Any if unreadable).
    private fun eventType(listener: ReaderEventListener<*>): Class<*> {
        var c: Class<*>? = listener.javaClass
        while (c != null) {
            for (t in c.genericInterfaces) {
                if (t is ParameterizedType && t.rawType == ReaderEventListener::class.java) {
                    (t.actualTypeArguments[0] as? Class<*>)?.let { return it }
                }
            }
            c = c.superclass
        }
        return Any::class.java
    }
}

class Page(val pager: Pager?)

class Pager {
    /** The last point tapped, null before the first tap. */
    var lastTap: PointF? = null
        private set

    fun a(point: PointF) {
        lastTap = PointF(point.x, point.y)
    }
}
