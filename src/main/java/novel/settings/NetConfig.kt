/*
 * Gson model holding a list of URL paths, empty when the key is absent.
 */
package novel.settings

import com.google.gson.annotations.SerializedName

class NetConfig {
    @SerializedName("check_url_paths")
    private var checkUrlPaths: List<String> = emptyList()
}
