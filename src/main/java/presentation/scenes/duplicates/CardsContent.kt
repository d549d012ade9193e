/*
 * Renders the duplicates screen body from a successful UI state. The state's data is accepted only
 * when its class is exactly CollectionData. It is then written back into the shared collection and
 * filter states, and the tab held in tabState picks which list to draw. The card tab shows the
 * filtered cards and the sealed tab the filtered sealed items, and either one falls back to an
 * empty-list placeholder when its list is empty.
 */
package presentation.scenes.duplicates

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import domain.model.Card
import domain.model.Filter
import domain.model.Sealed as SealedItem
import domain.model.enumclass.TabEnum
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import utils.MessageDispatcher
import org.jetbrains.compose.resources.stringResource
import presentation.scenes.collection.CollectionData
import app.res.Res
import app.res.placeholder_description_cards_duplicate
import app.res.StringResources.placeholderDescriptionSealedItems as placeholder_description_sealed_items
import app.res.StringResources.placeholderTitleCardsDuplicate as placeholder_title_cards_duplicate
import app.res.StringResources.placeholderTitleSealedItemsDuplicate as placeholder_title_sealed_items_duplicate
import ui.base.PlaceHolderEmptyList
import ui.card.CardList
import ui.sealed.SealedItemList
import ui.state.UiState

@Composable
internal fun renderContent(
    uiState: UiState.Success<*>,
    collectionDataState: MutableState<CollectionData?>,
    filterState: MutableState<Any?>,
    tabState: MutableState<TabEnum>,
    cardCallback: (Card) -> Unit,
    sealedCardCallback: (SealedItem) -> Unit
) {
    val collectionDataClass = CollectionData::class
    val data = uiState.data
    // The data is matched by class name; a mismatch is reported and nothing is rendered
    val collectionData: CollectionData? =
        if (data != null && collectionDataClass.qualifiedName == data::class.qualifiedName) {
            uiState.data as CollectionData
        } else {
            MessageDispatcher.dispatchFirst { "[Render] not a ${collectionDataClass.simpleName}: $uiState" }
            null
        }
    // The shared states are updated only when the data matched; on a mismatch they keep their
    // previous values.
    collectionData?.let { localCollectionData: CollectionData ->
        collectionDataState.value = localCollectionData
        val filter: Filter? = localCollectionData.filter
        // The filter is stored as a JSON string rather than as the object, so readers of
        // filterState must decode it; a null filter is encoded too.
        filterState.value = Json.encodeToString(filter)
        // Reading tabState here makes the body recompose and switch lists when the tab changes.
        when (val selectedTab: TabEnum = tabState.value) {
            TabEnum.CARD -> {
                val cards: List<Card> = localCollectionData.filteredCards
                if (cards.isEmpty()) {
                    PlaceHolderEmptyList(
                        title = stringResource(Res.string.placeholder_title_cards_duplicate),
                        description = stringResource(Res.string.placeholder_description_cards_duplicate)
                    )
                } else {
                    // The click index is dropped, so only the card reaches cardCallback.
                    CardList(
                        cards,
                        onItemClick = { _: Int, card: Card -> cardCallback.invoke(card) }
                    )
                }
            }

            TabEnum.SEALED -> {
                val sealed: List<SealedItem> = localCollectionData.filteredSealedItems
                if (sealed.isEmpty()) {
                    PlaceHolderEmptyList(
                        title = stringResource(Res.string.placeholder_title_sealed_items_duplicate),
                        description = stringResource(Res.string.placeholder_description_sealed_items)
                    )
                } else {
                    SealedItemList(
                        sealed,
                        onSealedItemCallback = sealedCardCallback
                    )
                }
            }
        }
    }
}
