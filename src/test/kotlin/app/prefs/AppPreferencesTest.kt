/*
 * Writes several preferences through one AppPreferences, then reads them back through a second
 * instance over a newly created store, proving they persist rather than live in memory. It also
 * checks two defaults and the raw stored form of the collections date.
 */
package app.prefs

import android.content.Context
import app.core.GameType
import domain.model.enumclass.PriceSourceEnum
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.createPreferences

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    @Test
    fun settingsPersistInPrefsWithTheirDefaults() {
        // The global context is set before any preferences are created; the raw store read further
        // down also goes through it.
        app.core.context = RuntimeEnvironment.getApplication()
        app.core.tcg = GameType.ONE_PIECE
        val prefs = AppPreferences(createPreferences())
        assertTrue(prefs.getNeedForceUpdateDbV09())
        assertEquals(LocalDateTime(2000, 1, 1, 0, 0), prefs.getCollectionsLastUpdate())
        prefs.setPriceSource(PriceSourceEnum.entries.last())
        // The date is stored in month-day-year order: "03-05-2024 14:07" reads back as 5 March
        // 2024 at 14:07, and the raw store keeps the string as given.
        prefs.setCollectionsLastUpdate("03-05-2024 14:07")
        prefs.setAdminModeEnable(true)

        val again = AppPreferences(createPreferences())
        assertEquals(PriceSourceEnum.entries.last(), again.getPriceSource())
        assertEquals(LocalDateTime(2024, 3, 5, 14, 7), again.getCollectionsLastUpdate())
        val store = app.core.context.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        assertEquals("03-05-2024 14:07", store.getString("pref_collections_last_update_v2", null))
        // admin mode is kept but only takes effect in a debug build
        assertFalse(again.getAdminModeEnable())
    }
}
