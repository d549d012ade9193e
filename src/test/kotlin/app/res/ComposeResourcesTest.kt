package app.res

import android.graphics.BitmapFactory
import app.res.StringResources.myDecks
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getFontResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screens' texts, pictures and fonts resolve through the accessors, read from the app's assets. */
@OptIn(ExperimentalResourceApi::class)
@RunWith(RobolectricTestRunner::class)
class ComposeResourcesTest {

    @Test
    fun stringsReadTheirOwnEntries() = runBlocking {
        // given accessors (their offsets and sizes as recovered), and accessors added beside them
        assertEquals("My decks", getString(Res.string.myDecks))
        assertEquals("Yes", getString(Res.string.yes))
        assertEquals("Show price", getString(StringResources.showPrice))
        // an accessor given with only a French entry reads the default one outside France
        assertEquals("Subscribe price......", getString(StringResources.subscribePrice))
        assertEquals("dd/MM/yyyy", getString(Res.string.date_format))
        assertEquals("Share", getString(Res.string.share))
    }

    @Test
    fun pictureAndFontLoad() = runBlocking {
        val env = getSystemResourceEnvironment()
        val png = getDrawableResourceBytes(env, Res.drawable.getCardmarketDrawable())
        assertEquals(48, BitmapFactory.decodeByteArray(png, 0, png.size).width)
        val font = getFontResourceBytes(env, Res.font.getLemonmilkMediumFont())
        assertEquals(listOf<Byte>(0, 1, 0, 0), font.take(4))
    }
}
