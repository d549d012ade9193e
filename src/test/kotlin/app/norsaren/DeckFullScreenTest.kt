/*
 * Builds decks from deck-list text through the app's DeckGenerator on the sample world catalogue,
 * then checks them two ways: shown on the full-screen deck route, and exported by NorsaRenUseCase.
 * The export test also renders format1 as a QR image and decodes it back with the zxing reader, so
 * the code shown on screen is proven to carry exactly the exported list. Native graphics mode
 * makes Robolectric really draw and decode the bitmaps this needs.
 */
package app.norsaren

import android.graphics.BitmapFactory
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.cards.search.DeckGenerator
import app.cards.search.NorsaRenUseCase
import app.nav.DeckPickerComposable
import app.nav.NavScreen
import app.qrcode.QRCode
import app.theme.BaseTheme
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import domain.model.Deck
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.AppGraph
import testing.saveWorldCatalogue

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeckFullScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** A deck of the sample catalogue, made from a deck list as an import makes it. */
    private fun deck(list: String): Deck = runBlocking {
        AppGraph()
        val koin = GlobalContext.get()
        saveWorldCatalogue()
        koin.get<DeckGenerator>()(DeckGenerator.DeckParams(list, "world", true, true)).first()
    }

    @Test
    fun fullScreenShowsTheDeckWithItsQrCode() {
        val deck = deck("1xOP01-003\n4xOP01-016")
        // The route carries the deck itself, so the NavHost starts directly on it with no screen
        // before.
        val route = NavScreen.DeckFullScreen.openDeck(deck)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = route) {
                    composable(NavScreen.DeckFullScreen.route) { DeckPickerComposable(navController)(this) }
                }
            }
        }
        // The QR image is the last thing to appear and is awaited first; once it is there, the
        // leader's name, its code and a card picture are checked.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("QR Code").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Monkey D. Luffy").assertExists()
        compose.onNodeWithText("OP01-003").assertExists()
        compose.onNodeWithContentDescription("Card Nami").assertExists()
    }

    @Test
    fun exportTextListsTheLeaderThenEachCardAndItsQrCodeReadsBackAsThatText() {
        val deck = deck("4xOP01-016\n1xOP01-003\n2xOP01-025")
        val export = runBlocking { GlobalContext.get().get<NorsaRenUseCase>()(deck).first() }
        // The leader comes first whatever its place in the input: OP01-003, given second, is
        // listed first, then the other cards in input order with their counts.
        assertEquals("1xOP01-003\n4xOP01-016\n2xOP01-025", export.format1)
        // format2 spells out every copy after a leading label entry: 4xOP01-016 becomes four
        // entries and 2xOP01-025 two.
        assertEquals("[\"Exported from OP.TCG\", \"OP01-003\"" + ",\"OP01-016\"".repeat(4) + ",\"OP01-025\"".repeat(2) + "]", export.format2)

        val png = QRCode(export.format1).render().getBytes()
        val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        // a quiet zone of white around the code, as the screen's padding gives it
        val border = 50
        // With a 50-pixel border on each side, an image w pixels wide becomes w + 100 wide; the
        // buffer is square, matching the square QR image.
        val width = bitmap.width + 2 * border
        // -1 is 0xFFFFFFFF, opaque white in ARGB, so every pixel outside the copied image belongs
        // to the quiet zone.
        val pixels = IntArray(width * width) { -1 }
        // Each source pixel (x, y) lands at row y + 50, column x + 50 of the padded buffer.
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) pixels[(y + border) * width + x + border] = bitmap.getPixel(x, y)
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, width, pixels))))
        // Decoding back to the exact format1 text shows that the QR code carries the whole export.
        assertEquals(export.format1, read.text)
    }
}
