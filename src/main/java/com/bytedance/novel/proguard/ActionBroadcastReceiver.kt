package com.bytedance.novel.proguard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/** A receiver that registers itself on [context] for one action and hands each broadcast to [onAction]. */
abstract class ActionBroadcastReceiver(private val context: Context) : BroadcastReceiver() {
    fun register(action: String) {
        val filter = IntentFilter(action)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    fun unregister() {
        context.unregisterReceiver(this)
    }

    abstract fun onAction(context: Context, intent: Intent, action: String)

    override fun onReceive(context: Context, intent: Intent) {
        onAction(context, intent, intent.action ?: return)
    }
}
