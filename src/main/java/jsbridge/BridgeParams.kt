package jsbridge

import org.json.JSONObject

/** The params of one bridge call, as the caller sent them. */
class BridgeParams(val json: JSONObject) {
    /** The number under [key]; throws JSONException when it is missing or not a number. */
    fun getDouble(key: String): Double = json.getDouble(key)

    override fun toString(): String = json.toString()
}
