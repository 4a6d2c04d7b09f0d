/*
 * Turns an app info result into a bridge answer map.
 */
package result

class AppInfoResult(val appName: String?, val appVersion: String?) {
    companion object {
        /** {appName, appVersion}; null when either is missing. */
        @JvmStatic
        fun toMap(result: AppInfoResult): Map<String, Any>? {
            // Either field null gives a null map rather than a partial one, e.g. ("Novel", null)
            // gives null.
            val name = result.appName ?: return null
            val version = result.appVersion ?: return null
            return mapOf("appName" to name, "appVersion" to version)
        }
    }
}
