/*
 * Shows a bottom sheet for adding cards in bulk, where the user picks a card count, rarities,
 * arts, state, edition and language before confirming. SmartAddBottomSheet keeps one
 * MutableState<SmartAdd>, seeded from defaultSmartAdd, and passes it to SmartAddSheetContent.
 * Every control there replaces that state with a modified copy of the SmartAdd, and that
 * replacement makes the sheet recompose. Pickers are not drawn here: the sheet hands the host a
 * list of labels, the current index and a callback through onSetData, and the callback writes the
 * choice back into the same state. Confirming passes the current SmartAdd to onAdd.
 */
package ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Res
import app.res.add
import app.res.add_card_name
import app.res.cancel
import org.jetbrains.compose.resources.stringResource
import domain.model.SmartAdd
import domain.model.enumclass.EditionEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.StateEnum
import domain.model.selector.ArtSelector
import domain.model.selector.RaritySelector
import ui.base.BottomSheet
import ui.base.TextInfo
import ui.filter.FilterArtSelector
import ui.filter.FilterRaritySelector

/**
 * Entry point of the sheet; the caller owns showing and hiding it through onDismiss, and receives
 * the final selection through onAdd.
 */
@Composable
fun SmartAddBottomSheet(
    defaultSmartAdd: SmartAdd,
    languages: List<LanguageEnum>,
    onSetData: (list: List<String>, defaultIndex: Int, onChange: (String) -> Unit) -> Unit,
    onDismiss: () -> Unit,
    onAdd: (SmartAdd) -> Unit,
) {
    // remember runs its block only on first composition, so a later defaultSmartAdd passed by the
    // caller does not reset edits already made in the open sheet.
    val smartAdd = remember { mutableStateOf(defaultSmartAdd) }

    BottomSheet(
        onEnd = onDismiss,
        content = {
            SmartAddSheetContent.SheetContent(
                smartAdd = smartAdd,
                onSetData = onSetData,
                languages = languages,
                onDismiss = onDismiss,
                onAdd = onAdd,
            )
        }
    )
}

/**
 * Shorthand over MutableState.value so the helpers read and write the selection as
 * smartAdd.smartAdd; a write goes through the Compose state setter, so every composable that read
 * the value recomposes.
 */
private var MutableState<SmartAdd>.smartAdd: SmartAdd
    get() = value
    set(value) {
        // Only a new SmartAdd instance is stored; all callers build it with copy, leaving the
        // previous object untouched.
        this.value = value
    }

/**
 * Stateless holder for the sheet's layout and event helpers; all mutable data lives in the
 * MutableState passed into each function.
 */
private object SmartAddSheetContent {
    @Composable
    fun SheetContent(
        smartAdd: MutableState<SmartAdd>,
        onSetData: (list: List<String>, defaultIndex: Int, onChange: (String) -> Unit) -> Unit,
        languages: List<LanguageEnum>,
        onDismiss: () -> Unit,
        onAdd: (SmartAdd) -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Text(
                text = stringResource(Res.string.add_card_name),
                modifier = Modifier.padding(horizontal = 40.dp),
                color = MaterialTheme.colors.primaryVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2,
            )

            Spacer(Modifier.size(16.dp))

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Minus button; the clip with CircleShape is applied before background and
                // clickable, so both the white fill and the touch ripple are drawn as a circle.
                Box(
                    modifier = Modifier.size(40.dp)
                        .graphicsLayer {
                            clip = true
                            shape = CircleShape
                        }
                        .background(Color.White)
                        .clickable { decrementCards(smartAdd) },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Default.Remove,
                        contentDescription = "Remove",
                        tint = Color.Black,
                    )
                }

                // Shows the count between the two buttons; the fixed 60dp width keeps the buttons
                // from shifting when the count goes from one digit to two.
                Text(
                    text = smartAdd.smartAdd.nbCards.toString(),
                    modifier = Modifier.width(60.dp),
                    color = MaterialTheme.colors.primaryVariant,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Box(
                    modifier = Modifier.size(40.dp)
                        .graphicsLayer {
                            clip = true
                            shape = CircleShape
                        }
                        .background(Color.White)
                        .clickable { incrementCards(smartAdd) },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = "Add",
                        tint = Color.Black,
                    )
                }
            }

            Spacer(Modifier.size(16.dp))

            // Each toggle rebuilds raritiesSelector, so this row recomposes with the new list; the
            // keys keep item identity stable across those rebuilds.
            LazyRow(state = rememberLazyListState()) {
                buildRaritiesRow(smartAdd, this)
            }

            Spacer(Modifier.size(4.dp))

            // The arts row is left out entirely when there are no art choices, though the 4dp
            // spacer above it is still drawn.
            if (smartAdd.smartAdd.artsSelector.isNotEmpty())
                LazyRow(state = rememberLazyListState()) {
                    buildArtsRow(smartAdd, this)
                }

            Spacer(Modifier.size(16.dp))

            Row(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // State and edition share the remaining width equally through weight(1f); tapping
                // one asks the host to open its picker.
                TextInfo(
                    modifier = Modifier.weight(1f),
                    text = smartAdd.smartAdd.state.value,
                    backgroundColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.onSurface,
                    showArrow = true,
                    onClick = { buildStateDropdown(onSetData, smartAdd) },
                )

                Spacer(Modifier.size(12.dp))

                TextInfo(
                    modifier = Modifier.weight(1f),
                    text = smartAdd.smartAdd.edition.value,
                    backgroundColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.onSurface,
                    showArrow = true,
                    onClick = { buildEditionDropdown(onSetData, smartAdd) },
                )

                // The language picker is shown only when there is more than one language to choose
                // from; with one or none the row holds only state and edition.
                if (languages.size > 1) {
                    Spacer(Modifier.size(12.dp))

                    TextInfo(
                        modifier = Modifier.width(70.dp),
                        text = smartAdd.smartAdd.languageEnum.value,
                        backgroundColor = MaterialTheme.colors.secondary,
                        textColor = MaterialTheme.colors.onSurface,
                        showArrow = true,
                        onClick = {
                            buildLanguageDropdown(
                                languages = languages,
                                onSetData = onSetData,
                                smartAdd = smartAdd,
                            )
                        },
                    )
                }
            }

            Spacer(Modifier.size(16.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The two equal-weight boxes align their buttons toward the 40dp spacer, so Cancel
                // and Add stay grouped around the centre whatever the screen width.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.defaultMinSize(minWidth = 120.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF222222)),
                        contentPadding = ButtonDefaults.ContentPadding,
                    ) {
                        Text(
                            text = stringResource(Res.string.cancel).uppercase()
                        )
                    }
                }

                Spacer(Modifier.size(40.dp))

                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Add is disabled unless the SmartAdd reports isEnable; the label is drawn at
                    // 30% alpha in that case so the disabled look matches.
                    Button(
                        onClick = { onAddClick(onAdd, smartAdd) },
                        modifier = Modifier.defaultMinSize(minWidth = 120.dp),
                        enabled = smartAdd.smartAdd.isEnable(),
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                        contentPadding = ButtonDefaults.ContentPadding,
                    ) {
                        val textColor = MaterialTheme.colors.primary
                        Text(
                            text = stringResource(Res.string.add).uppercase(),
                            color = if (smartAdd.smartAdd.isEnable()) textColor else textColor.copy(alpha = 0.3f),
                            style = MaterialTheme.typography.button,
                        )
                    }
                }
            }
        }
    }

    // Asks the host to show a picker with the language values.
    private fun buildLanguageDropdown(
        languages: List<LanguageEnum>,
        onSetData: (list: List<String>, defaultIndex: Int, onChange: (String) -> Unit) -> Unit,
        smartAdd: MutableState<SmartAdd>,
    ) {
        // indexOf returns -1 when the current language is not in the offered list, so the host
        // receives -1 as the default index in that case.
        onSetData(
            languages.map { it.value },
            languages.indexOf(smartAdd.smartAdd.languageEnum),
        ) { onLanguageSelected(it, smartAdd) }
    }

    /**
     * Turns the label chosen in the host picker back into a LanguageEnum and stores a copy of the
     * selection with only the language changed.
     */
    private fun onLanguageSelected(
        newValue: String,
        smartAdd: MutableState<SmartAdd>,
    ) {
        smartAdd.smartAdd = smartAdd.smartAdd.copy(languageEnum = LanguageEnum.toLanguageEnum(newValue))
    }

    // Asks the host to show a picker with the edition values.
    private fun buildEditionDropdown(
        onSetData: (list: List<String>, defaultIndex: Int, onChange: (String) -> Unit) -> Unit,
        smartAdd: MutableState<SmartAdd>,
    ) {
        // Unlike languages, the edition choices are not passed in by the caller; the full
        // EditionEnum.all() list is always offered.
        val editions = EditionEnum.all()
        onSetData(
            editions.map { it.value },
            editions.indexOf(smartAdd.smartAdd.edition),
        ) { onEditionSelected(it, smartAdd) }
    }

    /**
     * Same round trip as onLanguageSelected: the picked label is turned back into an EditionEnum
     * through toEditionEnum.
     */
    private fun onEditionSelected(
        newValue: String,
        smartAdd: MutableState<SmartAdd>,
    ) {
        smartAdd.smartAdd = smartAdd.smartAdd.copy(edition = EditionEnum.toEditionEnum(newValue))
    }

    // Asks the host to show a picker with the state values.
    private fun buildStateDropdown(
        onSetData: (list: List<String>, defaultIndex: Int, onChange: (String) -> Unit) -> Unit,
        smartAdd: MutableState<SmartAdd>,
    ) {
        // Offers every StateEnum value; the current state's position becomes the picker's default
        // index.
        val states = StateEnum.all()
        onSetData(
            states.map { it.value },
            states.indexOf(smartAdd.smartAdd.state),
        ) { onStateSelected(it, smartAdd) }
    }

    /**
     * Stores a copy of the selection with the state decoded from the picked label; other fields
     * are kept as they are.
     */
    private fun onStateSelected(
        newValue: String,
        smartAdd: MutableState<SmartAdd>,
    ) {
        smartAdd.smartAdd = smartAdd.smartAdd.copy(state = StateEnum.toStateEnum(newValue))
    }

    /**
     * Hands the current snapshot to the caller; it does not call onDismiss, so closing the sheet
     * after adding is left to onAdd's handler.
     */
    private fun onAddClick(
        onAdd: (SmartAdd) -> Unit,
        smartAdd: MutableState<SmartAdd>,
    ) {
        onAdd(smartAdd.smartAdd)
    }

    /**
     * Adds one chip per rarity to the enclosing LazyRow; the rarity name is the key, and Compose
     * lazy lists require keys to be unique, so two entries with the same rarity would fail.
     */
    private fun buildRaritiesRow(
        smartAdd: MutableState<SmartAdd>,
        scope: LazyListScope,
    ) {
        val items = smartAdd.smartAdd.raritiesSelector
        scope.itemsIndexed(
            items = items,
            key = { _, rarity -> rarity.rarityCounter.rarity },
            contentType = { _, _ -> null }
        ) { index, rarity ->

            FilterRaritySelector(
                selected = rarity.isSelected,
                rarity = rarity.rarityCounter.rarity,
                onClick = { toggleRarity(smartAdd, index, rarity) },
            )
        }
    }

    /**
     * Flips one chip by position, e.g. with three rarities and index 1 unselected, the new list
     * has index 1 selected and indexes 0 and 2 unchanged. The rarity passed in was captured when
     * the list was last composed, which is why its flag is the one negated.
     */
    private fun toggleRarity(
        smartAdd: MutableState<SmartAdd>,
        index: Int,
        rarity: RaritySelector,
    ) {
        // A fresh list is built with toMutableList, so the previous SmartAdd keeps its own list
        // unchanged and the state write is a real replacement.
        smartAdd.smartAdd = smartAdd.smartAdd.copy(
            raritiesSelector = smartAdd.smartAdd.raritiesSelector.toMutableList().apply {
                this[index] =
                    rarity.copy(isSelected = !rarity.isSelected)
            }
        )
    }

    /**
     * Same pattern as the rarity row, keyed by the art value itself, which must likewise be unique
     * within the list.
     */
    private fun buildArtsRow(
        smartAdd: MutableState<SmartAdd>,
        scope: LazyListScope,
    ) {
        val items = smartAdd.smartAdd.artsSelector
        scope.itemsIndexed(
            items = items,
            key = { _, art -> art.art },
            contentType = { _, _ -> null }
        ) { index, art ->

            FilterArtSelector(
                selected = art.isSelected,
                art = art.art.textValue,
                onClick = { toggleArt(
                    smartAdd = smartAdd,
                    index = index,
                    art = art,
                ) },
            )
        }
    }

    /**
     * Mirrors toggleRarity for arts: copies the list, replaces the element at index with its flag
     * inverted, and stores a new SmartAdd.
     */
    private fun toggleArt(
        smartAdd: MutableState<SmartAdd>,
        index: Int,
        art: ArtSelector,
    ) {
        smartAdd.smartAdd = smartAdd.smartAdd.copy(
            artsSelector = smartAdd.smartAdd.artsSelector.toMutableList().apply {
                this[index] =
                    art.copy(isSelected = !art.isSelected)
            }
        )
    }

    /**
     * Caps the count at 99: at 98 a tap gives 99, and at 99 the tap does nothing.
     */
    private fun incrementCards(
        smartAdd: MutableState<SmartAdd>
    ) {
        if (smartAdd.smartAdd.nbCards < 99)
            smartAdd.smartAdd =
                smartAdd.smartAdd.copy(nbCards = smartAdd.smartAdd.nbCards + 1)
    }

    /**
     * Keeps at least one card: at 2 a tap gives 1, and at 1 the tap does nothing, so the count
     * stays within 1 to 99 when it starts there.
     */
    private fun decrementCards(
        smartAdd: MutableState<SmartAdd>
    ) {
        if (smartAdd.smartAdd.nbCards > 1)
            smartAdd.smartAdd =
                smartAdd.smartAdd.copy(nbCards = smartAdd.smartAdd.nbCards - 1)
    }
}
