/*
 * Lays out the card detail's floating buttons and price panel inside one Box. The first column
 * holds an optional sealed-list button above the add-card button. A second column, drawn only when
 * the subscription status is known, pushes a PriceSection to its end. Click handlers reread
 * uiState when clicked, so they use the latest sealedId and eBay settings rather than values from
 * the last composition.
 */
package app.carddetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Price
import ui.base.FabState as ExpandState
import ui.base.PriceSource as Shop
import ui.base.ShopFloatingActionButton as PriceSection

class CardDetailBody(
    private val uiState: MutableState<CardDetailData?>,
    private val hideSealed: Boolean,
    private val onSealedClick: (String) -> Unit,
    private val onAddCard: (String, String, String) -> Unit,
    private val onAction: () -> Unit,
    private val onOpenShop: (String) -> Unit,
    private val includeTax: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val data = CardDetailScreen.cardDetailData(uiState)
        // With no data or no card, the body draws nothing at all, not even the add button.
        val card = data?.card ?: return
        Box(
            modifier = Modifier.fillMaxSize().padding(30.dp),
            contentAlignment = Alignment.BottomEnd,
        ) {
            Column(
                modifier = Modifier.align(Alignment.BottomEnd),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End,
            ) {
                val sealedIds = card.sealedListId
                // Example: with hideSealed false and a non-empty sealedListId, the button and its
                // 12dp gap are shown. With an empty list, or with hideSealed true, both are
                // skipped.
                if (!hideSealed && sealedIds.isNotEmpty()) {
                    FloatingActionButton(
                        onClick = { onSealedClick(sealedIds.first()) },
                        shape = RoundedCornerShape(10.dp),
                        content = CardDetailSingletons.sealedListButtonContent,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // If the data is null at click time, the click does nothing. Otherwise card id,
                // name and serie id are passed in that order.
                FloatingActionButton(
                    onClick = {
                        val data = CardDetailScreen.cardDetailData(uiState)
                        val serieId = data?.serieId ?: return@FloatingActionButton
                        onAddCard(card.id, card.name, serieId)
                    },
                    shape = RoundedCornerShape(10.dp),
                    content = CardDetailSingletons.addCardButtonContent,
                )
            }
            // The column is shown for both true and false, and hidden only while the status is
            // null.
            if (CardDetailScreen.cardDetailData(uiState)?.userIsSubscribe != null) {
                Column(
                    modifier = Modifier.fillMaxHeight().align(Alignment.BottomStart),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.End,
                ) {
                    // The weighted spacer takes the free height, so PriceSection sits at the
                    // column's end.
                    Spacer(modifier = Modifier.weight(1f))
                    // The remembered state survives recomposition and starts collapsed.
                    // PriceSection reports changes back through onSheetStateChange.
                    val sheetState = remember { mutableStateOf(ExpandState.Collapsed) }
                    PriceSection(
                        price = card.price,
                        hasSubscription = CardDetailScreen.cardDetailData(uiState)?.userIsSubscribe!!,
                        multiFABState = sheetState.value,
                        onStateChange = { sheetState.value = it },
                        onShowPaywall = onAction,
                    ) { shop: Shop ->
                        val data = CardDetailScreen.cardDetailData(uiState)
                        // If the data has gone null by click time, no shop is opened.
                        if (data != null) {
                            // The flag passed after includeTax is true only when card.database()
                            // equals "french" exactly.
                            Price.getShopUrl(
                                    card.price,
                                    shop,
                                    includeTax,
                                    card.database() == "french",
                                    if (shop == Shop.Ebay) {
                                        // Only eBay gets a search query, built from the current
                                        // data's language, condition, foil and edition. Every
                                        // other shop gets null.
                                        card.ebayQuery(data.defaultLanguage, null, null, null)
                                    } else {
                                        null
                                    },
                                )?.let(onOpenShop)
                        }
                    }
                }
            }
        }
    }
}
