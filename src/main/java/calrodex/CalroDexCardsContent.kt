/*
 * Renders the success state of the highest-buy screen. Accepted data is written, along with its
 * price filter encoded as JSON, into mutable states owned by the caller. The current tab then
 * picks either the card grid or the sealed item grid. Each list shows an empty-state placeholder
 * instead of a grid when it has no items.
 */
package calrodex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import domain.model.Card
import domain.model.Sealed
import ui.card.CardGridPrice
import domain.model.enumclass.TabEnum
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import utils.MessageDispatcher
import org.jetbrains.compose.resources.stringResource
import app.res.EmptyStateIcons
import app.res.StringResources
import ud.SealedGridPrice
import ui.state.UiState
import ui.base.PlaceHolderEmptyList

class CalroDexCardsContent(
    private val cardCallback: (Card) -> Unit,
    private val sealedCallback: (Sealed) -> Unit,
    private val dataState: MutableState<CalroDexData?>,
    private val priceState: MutableState<String>,
    private val tabState: MutableState<TabEnum>
) {
    @Composable
    fun renderContent(uiState: UiState.Success<*>) {
        // The data is accepted only if its class matches CalroDexData; otherwise the mismatch is reported.
        val dataClass = CalroDexData::class
        val rawData = uiState.data
        // Null data fails this check before `rawData::class` is read, so it is logged as a
        // mismatch too.
        val data = if (rawData != null && dataClass.qualifiedName == rawData::class.qualifiedName) {
            uiState.data as CalroDexData
        } else {
            MessageDispatcher.dispatchFirst { "Expected ${dataClass.qualifiedName} in $uiState" }
            null
        }
        // On a mismatch nothing is drawn, and `dataState` and `priceState` keep their previous
        // values.
        if (data == null) return
        dataState.value = data
        val resultPrice = Json.encodeToString(data.filterPrice)
        // `priceState` holds the filter as a JSON string rather than as a `FilterPrice` object.
        priceState.value = resultPrice
        // The tab is read from `tabState`, not from `data.tabEnum`, so the list shown follows the
        // caller's current selection.
        val cardType = tabState.value

        when (cardType) {
            TabEnum.CARD -> {
                if (data.cards.isEmpty()) {
                    PlaceHolderEmptyList(
                        stringResource(StringResources.placeholderTitleCardsPurchases),
                        stringResource(StringResources.pkAppName)
                    )
                } else {
                    CardGridPrice(
                        cards = data.cards,
                        showPrice = true,
                        onCardClick = cardCallback
                    )
                }
            }

            TabEnum.SEALED -> {
                if (data.sealedItems.isEmpty()) {
                    PlaceHolderEmptyList(
                        stringResource(StringResources.placeholderTitleSealedItemsPurchases),
                        stringResource(StringResources.placeholderDescriptionSealedItems)
                    )
                } else {
                    // Like `CardGridPrice` above, this receives `true` and forwards item clicks to
                    // the callback for its own kind.
                    SealedGridPrice(data.sealedItems, true, sealedCallback)
                }
            }
        }
    }
}
