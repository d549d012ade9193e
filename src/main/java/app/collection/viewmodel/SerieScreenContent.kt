/*
 * Renders the screen for one series as a Scaffold with an action bar, a body and an overlaid
 * header. The body shows either cards or sealed items, each as a list or a grid, so four scroll
 * states are kept and the offset of the active one goes to the header. The local `item` lambda
 * scrolls the active state to its first entry. It runs when new data arrives with needScrollTop
 * set, and before each style switch or tab change is forwarded. Every user action is passed upward
 * through the callbacks; the function holds no screen data of its own.
 */
package app.collection.viewmodel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.datetime.LocalDate
import domain.model.Card
import domain.model.Collection
import domain.model.Sealed
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.launch
import ui.card.CardGrid
import ui.card.SerieCardList
import ud.SealedGrid
import ud.SealedList
import app.presentation.extensions.rememberCurrentOffsetGrid
import app.presentation.extensions.rememberCurrentOffsetList

@Composable
fun SerieScreenContent(
    data: SerieData,
    tabEnum: TabEnum,
    name: String,
    date: LocalDate?,
    needScrollTop: Boolean,
    multiSelect: Boolean,
    onSelectCard: (Card) -> Unit,
    onSelectSealed: (Sealed) -> Unit,
    onCheckCard: (Card) -> Unit,
    onAddCard: (Card) -> Unit,
    onRemoveCard: (Collection, Boolean) -> Unit,
    onAddSealed: (Sealed) -> Unit,
    onRemoveSealed: (Collection) -> Unit,
    onCheckSealed: (Sealed) -> Unit,
    onSwitchStyleList: (Boolean) -> Unit,
    onSwitchIsPlayerMode: (Boolean) -> Unit,
    onSwitchMultiSelect: (Boolean) -> Unit,
    onTabChange: (TabEnum) -> Unit,
    openCard: (cardClick: Int, inventory: List<String>) -> Unit,
    openSealed: (Sealed) -> Unit,
    onShowBottomSheetFilterState: () -> Unit,
    onShowBottomSheetState: () -> Unit,
    onShowBottomSheetFavoriteAll: () -> Unit,
    onShowBottomSheetRemoveAll: () -> Unit,
    onShowBottomSheetAddAll: () -> Unit,
    onSelectAll: () -> Unit,
    onUnselectAll: () -> Unit,
    showPaywall: () -> Unit,
    onBack: (() -> Unit)? = null
) {
    val coroutineScope = rememberCoroutineScope()
    // Premium pricing needs both settings flags; if either is false the header gets false.
    val isPremiumUser = data.settingsData.premiumIsEnable && data.settingsData.isPriceInList

    // The same value is passed to the header and added to each body's top padding. With sealed
    // items the body starts 140 + 10 = 150dp down; without them it starts 104 + 10 = 114dp down.
    val padding = if (data.serie.containSealedItems()) 140.dp else 104.dp

    // Each tab and layout pair gets its own remembered state, so switching between them keeps each
    // one's scroll position.
    val cardListState = rememberLazyListState()
    val cardGridState = rememberLazyGridState()
    val sealedListState = rememberLazyListState()
    val sealedGridState = rememberLazyGridState()
    // Each scroll state is turned into a State<Int> offset; only the one chosen below reaches the
    // header.
    val cardsCachedLc = rememberCurrentOffsetList(cardListState)
    val cardsLc = rememberCurrentOffsetGrid(cardGridState)
    val sealedCachedLc = rememberCurrentOffsetList(sealedListState)
    val sealedLc = rememberCurrentOffsetGrid(sealedGridState)
    // Picks the offset for the shown tab and layout. For example, the SEALED tab with showInList
    // false uses sealedLc.
    var lazyGridStateLc: State<Int> = if (tabEnum == TabEnum.CARD) {
        if (data.showInList) cardsCachedLc else cardsLc
    } else {
        if (data.showInList) sealedCachedLc else sealedLc
    }

    // Resets the header offset and brings the visible list back to its first item
    val item = {
        lazyGridStateLc = mutableStateOf(0)
        coroutineScope.launch {
            // This branch matches the one above. tabEnum and data.showInList are captured when the
            // lambda is built, so a call made just before a switch callback scrolls the tab or
            // layout that is still on screen.
            if (tabEnum == TabEnum.CARD) {
                if (data.showInList) {
                    cardListState.scrollToItem(0)
                } else {
                    cardGridState.scrollToItem(0)
                }
            } else if (data.showInList) {
                sealedListState.scrollToItem(0)
            } else {
                sealedGridState.scrollToItem(0)
            }
        }
    }

    // The effect is keyed only on data, so it reruns when a data value unequal to the last one
    // arrives. A change to needScrollTop alone does not restart it.
    LaunchedEffect(data) {
        if (needScrollTop) {
            item()
        }
    }

    // The action bar's style-switch callback calls item() before onSwitchStyleList. The other
    // callbacks go straight to the caller.
    Scaffold(
        topBar = {
            SerieScreenActions(
                data.serie,
                data.showInList,
                data.settingsData.isPlayerMode,
                multiSelect,
                { item(); onSwitchStyleList(it) },
                { onSwitchIsPlayerMode(it) },
                { onSwitchMultiSelect(it) },
                onSelectAll,
                onUnselectAll,
                { onShowBottomSheetFilterState() },
                { onShowBottomSheetState() },
                onBack
            )
        },
        floatingActionButton = {
            AnimatedVisibility(
                visible = multiSelect && (
                    (tabEnum == TabEnum.CARD && data.cards.any { it.isSelected }) ||
                        (tabEnum == TabEnum.SEALED && data.sealedItems.any { it.isSelected })
                    ),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The buttons appear only in multi-select mode, and only while at least one item
                // in the current tab is selected. They fade in and out as the selection empties or
                // fills.
                Column {
                    // Bulk favourite exists only for cards; the sealed tab gets only the remove
                    // and add buttons.
                    if (tabEnum == TabEnum.CARD) {
                        FloatingActionButton(
                            onClick = onShowBottomSheetFavoriteAll,
                            shape = RoundedCornerShape(10.dp),
                            backgroundColor = MaterialTheme.colors.primary
                        ) {
                            Icon(Icons.Filled.Favorite, contentDescription = "Favorite all")
                        }
                        // The spacer sits inside the card branch, so the sealed tab shows no
                        // leading gap.
                        Spacer(modifier = Modifier.size(12.dp))
                    }
                    // Remove and add only open bottom sheets through their callbacks; any bulk
                    // change is made by the caller.
                    FloatingActionButton(
                        onClick = onShowBottomSheetRemoveAll,
                        shape = RoundedCornerShape(10.dp),
                        backgroundColor = MaterialTheme.colors.primary
                    ) {
                        Icon(Icons.Filled.Delete, contentDescription = "Remove all")
                    }
                    Spacer(modifier = Modifier.size(12.dp))
                    FloatingActionButton(
                        onClick = onShowBottomSheetAddAll,
                        shape = RoundedCornerShape(10.dp),
                        backgroundColor = MaterialTheme.colors.primary
                    ) {
                        Icon(Icons.Filled.Add, contentDescription = "Add all")
                    }
                }
            }
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // Exactly one of the four bodies is composed, each bound to its own scroll state from
            // above.
            if (tabEnum == TabEnum.CARD) {
                if (data.showInList) {
                    // On a tap, openCard gets the tapped index and the ids of all cards in display
                    // order, so the index points into that id list. The list is rebuilt on each
                    // tap from the current data.cards. French pictures are used only when the
                    // default language is FR and the series has frenchPicture.
                    SerieCardList(
                        data.cards,
                        cardListState,
                        PaddingValues(10.dp, 10.dp + padding, 10.dp, 10.dp),
                        multiSelect,
                        data.settingsData.isPlayerMode,
                        true,
                        data.defaultLanguage == LanguageEnum.FR && data.serie.frenchPicture,
                        data.settingsData.profileCurrencyEnum,
                        { index, _ -> openCard(index, data.cards.map { it.id }) },
                        onSelectCard,
                        onCheckCard,
                        onRemoveCard,
                        onAddCard
                    )
                } else {
                    // The grid also gets the missing-card visibility and admin-mode settings,
                    // which the list does not take. The tap handler builds the same index and id
                    // list as the list view.
                    CardGrid(
                        data.cards,
                        cardGridState,
                        PaddingValues(10.dp, padding + 10.dp, 10.dp, 10.dp),
                        multiSelect,
                        data.settingsData.isPlayerMode,
                        true,
                        data.settingsData.profileCurrencyEnum,
                        data.settingsData.isVisibilityMissingCards,
                        data.defaultLanguage == LanguageEnum.FR && data.serie.frenchPicture,
                        data.settingsData.isAdminModeEnable,
                        { index, _ -> openCard(index, data.cards.map { it.id }) },
                        onSelectCard,
                        onCheckCard,
                        onRemoveCard,
                        onAddCard
                    )
                }
            } else {
                if (data.showInList) {
                    // Sealed items open through openSealed with the item itself, not an index and
                    // id list as cards do.
                    SealedList(
                        data.sealedItems,
                        sealedListState,
                        PaddingValues(10.dp, padding + 10.dp, 10.dp, 10.dp),
                        multiSelect,
                        data.settingsData.isPlayerMode,
                        true,
                        data.settingsData.profileCurrencyEnum,
                        openSealed,
                        onSelectSealed,
                        onCheckSealed,
                        onRemoveSealed,
                        onAddSealed
                    )
                } else {
                    // The grid takes one more literal true than SealedList, after the currency
                    // setting.
                    SealedGrid(
                        data.sealedItems,
                        sealedGridState,
                        PaddingValues(10.dp, padding + 10.dp, 10.dp, 10.dp),
                        multiSelect,
                        data.settingsData.isPlayerMode,
                        true,
                        data.settingsData.profileCurrencyEnum,
                        true,
                        openSealed,
                        onSelectSealed,
                        onCheckSealed,
                        onRemoveSealed,
                        onAddSealed
                    )
                }
            }
            // The header comes after the body inside the Box, so it is drawn on top of the body.
            // It gets the same padding and the active offset. Its tab callback scrolls the current
            // view to the top before forwarding the new tab.
            SerieScreenHeader(
                data.serie,
                name,
                date,
                data.settingsData.userIsSubscribe,
                isPremiumUser,
                tabEnum,
                padding,
                lazyGridStateLc,
                { item(); onTabChange(it) },
                showPaywall
            )
        }
    }
}
