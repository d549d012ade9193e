/*
 * Renders a screen body from a successful UI state, checking that its payload is a RalsaTixData
 * before using it. A valid payload is written into the shared ralsaTix state, and its filter price
 * is stored as a JSON string in the filter price state, so other holders of those states see the
 * latest values. The tab held in the tab state then picks a card grid or a sealed-item grid, each
 * replaced by a placeholder when its list is empty. Item taps go to the matching callback.
 */
package ralsatix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.res.Res
import app.res.StringResources.pkAppName
import app.res.StringResources.placeholderDescriptionSealedItems
import app.res.StringResources.placeholderTitleCardsSold
import app.res.StringResources.placeholderTitleSealedItemsSold
import domain.model.Card
import domain.model.Sealed
import domain.model.enumclass.TabEnum
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import utils.MessageDispatcher
import org.jetbrains.compose.resources.stringResource
import ud.SealedGridPrice
import ui.card.CardGridPrice
import ui.base.PlaceHolderEmptyList
import ui.state.UiState

class RalsaTixBodyContent(
    private val cardCallback: (Card) -> Unit,
    private val sealedCallback: (Sealed) -> Unit,
    private val ralsaTixState: MutableState<RalsaTixData?>,
    private val filterPriceState: MutableState<String>,
    private val tabState: MutableState<TabEnum>

) {
    @Composable
    fun renderBody(uiState: UiState.Success<*>) {
        // The data is used only when its class matches RalsaTixData; otherwise the mismatch is reported
        val dataClass = RalsaTixData::class
        val data = uiState.data
        // Matching on qualified name accepts only RalsaTixData itself. A null or any other type
        // is reported and drawing stops.
        val ralsaTix = if (data != null && dataClass.qualifiedName == data::class.qualifiedName) {
            data as RalsaTixData
        } else {
            MessageDispatcher.dispatchFirst { "Expected ${dataClass.qualifiedName} in $uiState" }
            null
        } ?: return
        // These writes come before any drawing, so they run on every successful render, even when
        // the chosen list is empty.
        ralsaTixState.value = ralsaTix
        filterPriceState.value = Json.encodeToString(ralsaTix.filterPrice)

        val currentTab = tabState.value
        // Only CARD and SEALED are handled here; any other tab value would draw nothing.
        when (currentTab) {
            TabEnum.CARD -> {
                if (ralsaTix.cards.isEmpty()) {
                    PlaceHolderEmptyList(
                        stringResource(Res.string.placeholderTitleCardsSold),
                        stringResource(Res.string.pkAppName)
                    )
                } else {
                    // With showPrice false the grid hides prices; a tapped Card is passed to
                    // cardCallback.
                    CardGridPrice(
                        cards = ralsaTix.cards,
                        showPrice = false,
                        onCardClick = cardCallback
                    )
                }
            }
            TabEnum.SEALED -> {
                if (ralsaTix.sealedItems.isEmpty()) {
                    PlaceHolderEmptyList(
                        stringResource(Res.string.placeholderTitleSealedItemsSold),
                        stringResource(Res.string.placeholderDescriptionSealedItems)
                    )
                } else {
                    SealedGridPrice(
                        sealedItems = ralsaTix.sealedItems,
                        showPrice = false,
                        onCardClick = sealedCallback,
                    )
                }
            }
        }
    }
}
