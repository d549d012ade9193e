package testing

import org.junit.rules.ExternalResource
import java.io.File

/** Points the app at the local host and the given remote config before the activity starts. */
class LocalSettings(private val remoteConfig: String = "stubs/host/remoteconfig.json") : ExternalResource() {
    override fun before() {
        TestHost.host
        System.setProperty("firebase.remoteconfig.file", File(remoteConfig).path)
    }
}
