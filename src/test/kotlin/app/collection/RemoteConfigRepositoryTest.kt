/*
 * Checks the update decisions of RemoteConfigRepository against a minimum and a recommended
 * version read from a temporary JSON file. The file is named through a system property, and
 * fetchConfig must succeed before the version checks run.
 */
package app.collection

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryTest {
    @Test
    fun updatesAreAskedWhenTheRemoteVersionIsAboveTheBuild() = runBlocking {
        val file = File.createTempFile("remoteconfig", ".json")
        file.writeText("""{"min_version": "2.9", "recommended_version": "2.10"}""")
        // The property is set before the repository is created, and fetchConfig is awaited before
        // any check, so every check below sees the file's two versions.
        System.setProperty("firebase.remoteconfig.file", file.path)
        val repository = RemoteConfigRepository()
        assertTrue(repository.fetchConfig().first())

        // 2.8 is below the 2.9 minimum, but 2.9.5 is not. 2.9-debug still gets the recommended
        // 2.10 update, so 10 must rank above 9 rather than be compared as text, and the suffix
        // does not lift the build to 2.10. 2.10 itself asks for nothing.
        assertTrue(repository.isMinVersionUpdate("2.8").first())
        assertFalse(repository.isMinVersionUpdate("2.9.5").first())
        assertTrue(repository.isRecommendedUpdate("2.9-debug").first())
        assertFalse(repository.isRecommendedUpdate("2.10").first())
    }
}
