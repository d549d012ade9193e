package testing

import com.facebook.internal.FacebookInitProvider
import com.google.firebase.auth.FirebaseAuth
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import java.io.File

/**
 * Points the app at the local host and the given remote config before the activity starts, and
 * starts the Facebook SDK's init provider, as Android does and Robolectric does not.
 */
class LocalSettings(private val remoteConfig: String = "stubs/host/remoteconfig.json") : ExternalResource() {
    override fun before() {
        TestHost.host
        System.setProperty("firebase.remoteconfig.file", File(remoteConfig).path)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // a new device starts signed out; the Auth stand-in lives as long as the process
        FirebaseAuth.getInstance().signOut()
    }
}
