/*
 * Stand-in for the servers the app downloads from: its own HTTP host (ping.txt, card pictures),
 * the Storage download host and the price hosts. It serves the files of one folder over HTTP on
 * this machine (127.0.0.1); a folder answers with its index.html, a missing file 404.
 */
package server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class LocalHost(private val folder: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            // a folder answers with its index.html (the query is not read)
            val file = File(folder, exchange.requestURI.path.trimStart('/')).let { if (it.isDirectory) File(it, "index.html") else it }
            val bytes = file.takeIf { it.isFile && it.canonicalPath.startsWith(folder.canonicalPath) }?.readBytes()
            exchange.sendResponseHeaders(if (bytes != null) 200 else 404, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    /** The base URL of the host, e.g. http://127.0.0.1:41234 */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): LocalHost = apply { server.start() }

    fun stop() = server.stop(0)
}
