package novel.settings

import nb.c_2

class NetConfig {
    /**
     * Defaults to an empty list so the property is non-null until assigned.
     */
    @c_2("check_url_paths")
    private var checkUrlPaths: List<String> = emptyList()
}
