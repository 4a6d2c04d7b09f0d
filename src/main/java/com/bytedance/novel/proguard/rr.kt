package com.bytedance.novel.proguard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/** A receiver that registers itself on [context] for one action and hands each broadcast to [a]. */
abstract class rr(private val context: Context) : BroadcastReceiver() {
    fun a(action: String) {
        val filter = IntentFilter(action)
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun a() {
        context.unregisterReceiver(this)
    }

    abstract fun a(context: Context, intent: Intent, action: String)

    override fun onReceive(context: Context, intent: Intent) {
        a(context, intent, intent.action ?: return)
    }
}
