// Stand-in for the novel content server, which can't be had here: a small HTTP server on localhost
// that answers the SDK's GET requests from a JSON data file
// ({"settings": {...}, "records": [...], "books": [...], "chapters": [...]}).
package novelserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class NovelServer(dataFile: File) {
    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private var server: HttpServer? = null

    /** Starts on a free port of 127.0.0.1 and returns the base URL. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { ex ->
            try {
                handle(ex)
            } finally {
                ex.close()
            }
        }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun list(key: String): List<JsonObject> = data.getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun handle(ex: HttpExchange) {
        val q = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val parts = it.split("=", limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }
        val answer = JsonObject()
        val result: JsonElement? = when (ex.requestURI.path) {
            "/settings" -> data.get("settings")
            "/record" -> data.getAsJsonArray("records") ?: JsonArray()
            "/recommend" -> array(list("books").take(q["count"]?.toIntOrNull() ?: Int.MAX_VALUE))
            "/search" -> {
                val matches = list("books").filter { it.str("book_name")?.contains(q["query"].orEmpty()) == true }
                val offset = q["offset"]?.toIntOrNull() ?: 0
                // Without a count, every match from the offset on.
                val page = matches.drop(offset).take(q["count"]?.toIntOrNull() ?: matches.size)
                answer.addProperty("has_more", offset + page.size < matches.size)
                array(page)
            }
            "/book" -> list("books").find { it.str("book_id") == q["book_id"] }
            "/chapter" -> list("chapters").find { it.str("book_id") == q["book_id"] && it.str("item_id") == q["item_id"] }
            else -> null
        }
        if (result != null) {
            answer.addProperty("code", 0)
            answer.add("data", result)
        } else {
            answer.addProperty("code", 404)
            answer.addProperty("message", "not found")
        }
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (result != null) 200 else 404, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }
}
