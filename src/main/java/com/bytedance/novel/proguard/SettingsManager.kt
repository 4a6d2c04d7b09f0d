package com.bytedance.novel.proguard

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import docker.Docker
import java.lang.reflect.Proxy

/** Settings interfaces answered from the settings JSON that init fetched (`SdkInitializer`). */
object SettingsManager {
    const val PREFS = "novel_sdk_settings"
    const val KEY = "settings"

    /**
     * A proxy of [clazz] whose methods each return, read with Gson, the value under the top-level
     * key named by their `SerializedName`. Throws IllegalStateException when no settings are stored yet.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> obtain(clazz: Class<T>): T = Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz)) { _, method, _ ->
        val key = method.getAnnotation(SerializedName::class.java)?.value
            ?: throw IllegalStateException("${method.name} names no settings key")
        val context = Docker.getInstance().context ?: throw IllegalStateException("SDK not initialised")
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?: throw IllegalStateException("no settings fetched")
        val value = JsonParser.parseString(json).asJsonObject.get(key)
            ?: throw IllegalStateException("no settings under $key")
        Gson().fromJson<Any>(value, method.genericReturnType)
    } as T
}
