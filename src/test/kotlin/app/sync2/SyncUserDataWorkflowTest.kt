/*
 * Runs the user-data sync end to end under Robolectric. It puts one catalogue card and one
 * collection entry for it in the local database, stamps the collections as updated now, signs in
 * an anonymous Firebase user, and runs the workflow once. It then expects that entry's card id
 * under the user's collections node in the Firebase Realtime Database, and a recorded last-update
 * time for that uid.
 */
package app.sync2

import app.cards.model.CardEntity
import app.cards.model.CollectionEntity
import com.google.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.database.database
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppGraph

@RunWith(RobolectricTestRunner::class)
class SyncUserDataWorkflowTest {
    @Test
    fun newerLocalDataIsExportedToTheUsersCloudCopy() = runBlocking {
        val graph = AppGraph()
        val id = "us/OP01-016"
        graph.db.categoryDao.replaceAllCards(listOf(CardEntity(id, id, "CHARACTER", "C", id, null, null, null, null, null, 0, null, 0, null,
            "Red", 1, 1000, "Pirate", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "[]", "[]", "Booster-world")))
        graph.db.syncDao.insertEntities(listOf(CollectionEntity(id, 1_700_000_000_000, 2.5, "EUR", null, "NM", "EN", "UNLIMITED",
            null, null, null, null, null, null, null, null, null)))
        // The stamp is set after the entry is written, so the local side is the newer one when the
        // workflow compares them.
        graph.settings.updateCollectionsLastUpdateNow().first()
        FirebaseAuth.getInstance().signInAnonymously()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid

        // The workflow's first emission is awaited, so the upload has happened before the database
        // is read.
        graph.syncUserDataWorkflow().execute(Unit).first()

        assertTrue(Firebase.database.reference("user/$uid/collections").valueEvents.first().json.toString().contains(id))
        // The check only requires a value other than this text for the uid.
        assertNotEquals("01-01-2000 00:00", graph.settings.getLastUpdateTime(uid).first())
    }
}
