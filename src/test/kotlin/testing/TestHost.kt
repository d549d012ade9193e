package testing

import server.LocalHost
import java.io.File

/** The local file host (stubs/host) that the tests point the app's host and Storage settings at. */
object TestHost {
    val host: LocalHost by lazy {
        LocalHost(File("stubs/host")).start().also {
            System.setProperty("app.base.url", it.url)
            System.setProperty("firebase.storage.url", "${it.url}/storage")
        }
    }
}
