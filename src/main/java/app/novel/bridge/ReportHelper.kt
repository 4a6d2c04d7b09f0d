package app.novel.bridge

import docker.Docker
import org.json.JSONObject

class ReportHelper {
    /** Reports the SDK's init through Docker's reporter (so the tracking switch applies). */
    fun reportInit() {
        Docker.getInstance().eventReporter().a("novel_sdk_init", JSONObject())
    }

    companion object {
        val instance = ReportHelper()
    }
}
