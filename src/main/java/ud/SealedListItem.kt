/*
 * Renders one sealed product as a fixed-height row with a square image, the name, an optional
 * price chip and a trailing control chosen by mode. In selection mode the trailing slot shows a
 * selected or unselected icon, and a translucent overlay covers a selected item. Otherwise it
 * shows either a collection counter with remove and add buttons, or a CardCheck whose edition is
 * picked with EditionOrderComparator. The counter buttons go through selectDefaultCollection and
 * onAddCollection, which share two remembered states: the displayed count and a flag that, once
 * set, blocks further taps. Both states are keyed on sealed, so they start over when a different
 * Sealed is passed in.
 */
package ud

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ui.base.CustomAsyncImage
import ui.base.isFrench

import ui.card.CardCheck

import domain.model.Collection
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.EditionEnum

import app.presentation.extensions.formatCurrency

/**
 * A null callback hides its control or silences its tap: without onCheck no CardCheck is drawn,
 * without onRemoveFromCollection or onAddCard that button is left out, and without onSelect or
 * onClick a row tap does nothing.
 */
@Composable
fun ListItem(
    sealed: Sealed,
    isSelectionMode: Boolean = false,
    showCollectionCounter: Boolean = false,
    currency: CurrencyEnum? = null,
    onClick: ((Sealed) -> Unit)? = null, onSelect: ((Sealed) -> Unit)? = null,
    onCheck: ((Sealed) -> Unit)? = null,
    onRemoveFromCollection: ((Collection) -> Unit)? = null,
    onAddCard: ((Sealed) -> Unit)? = null
) {
    // Read once per composition and handed to formatCurrency together with currency, which may be
    // null.
    val isFrenchLocale = isFrench()
    // The fixed 80dp height sizes the image: fillMaxHeight inside the 8dp row padding leaves 64dp,
    // and aspectRatio(1F) makes it 64 by 64 dp.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        // The whole row is clickable in both modes, and dispatchSelect does not look at
        // sealed.isSelected.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clickable { dispatchSelect(isSelectionMode, onSelect, sealed, onClick) }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomAsyncImage(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1F)
                    .clip(RoundedCornerShape(2.dp))
                    .background(MaterialTheme.colorScheme.surface),
                model = sealed.picture,
                version = sealed.pictureVersion,
                contentScale = ContentScale.FillBounds,
                contentDescription = "Sealed Image"
            )
            Spacer(modifier = Modifier.size(16.dp))
            // weight(1F) gives the text column only the width the image, spacers and trailing
            // control leave, so a long name is cut off after two lines instead of pushing the
            // controls out.
            Column(modifier = Modifier.weight(1F)) {
                Text(
                    sealed.name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The spacer sits inside this block, so an item with no price gets no extra gap
                // under its name.
                sealed.price?.also {
                    Spacer(modifier = Modifier.size(8.dp))
                    Row {
                        // When formatCurrency returns null for priceOrMin, no chip is drawn and
                        // the Row stays empty.
                        it.priceOrMin.formatCurrency(currency, isFrenchLocale)?.also {
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(MaterialTheme.colorScheme.surface)
                                    .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp)
                            ) {
                                Text(it, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.size(6.dp))
            if (!isSelectionMode) {
                if (showCollectionCounter) {
                    // remember(sealed) rebuilds this state only when a Sealed that is not equal to
                    // the previous one is passed. Taps change the count locally, and those changes
                    // survive recomposition even if the passed collections change.
                    val collectionCounterNumber = remember(sealed) {
                        mutableStateOf(sealed.noSellOrOpenCollections().size)
                    }
                    // Once set, further counter changes are ignored until a new sealed is shown
                    val isCollectionMenuOpen = remember(sealed) {
                        // It starts out false whenever both size reads agree, so the first add or
                        // remove tap is accepted.
                        mutableStateOf(collectionCounterNumber.value != sealed.noSellOrOpenCollections().size)
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // graphicsLayer comes before background, so the background colour is
                        // clipped to a 30dp circle.
                        Box(
                            modifier = Modifier
                                .size(30.dp)
                                .graphicsLayer { applyPressLayer() }
                                .background(MaterialTheme.colorScheme.onSurface),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "${collectionCounterNumber.value}",
                                color = MaterialTheme.colorScheme.inverseOnSurface,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Spacer(modifier = Modifier.size(2.dp))
                        Row {
                            if (onRemoveFromCollection != null) {
                                Box(
                                    modifier = Modifier
                                        .size(30.dp)
                                        .graphicsLayer { applyRemoveLayer() }
                                        .background(Color.White.copy(alpha = 0.9F))
                                        .clickable {
                                            // At most one removal is taken per remembered state,
                                            // and the count only goes down if it is above zero.
                                            selectDefaultCollection(
                                                sealed,
                                                isCollectionMenuOpen,
                                                onRemoveFromCollection,
                                                collectionCounterNumber
                                            )
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(Icons.Default.Remove, "Remove Card", tint = Color.Black)
                                }
                            }
                            // This spacer is drawn even when one or both buttons are missing, so a
                            // lone button is still shifted by 8dp.
                            Spacer(modifier = Modifier.size(8.dp))
                            if (onAddCard != null) {
                                Box(
                                    modifier = Modifier
                                        .size(30.dp)
                                        .graphicsLayer { applyAddLayer() }
                                        .background(Color.White.copy(alpha = 0.9F))
                                        .clickable {
                                            onAddCollection(
                                                onAddCard,
                                                sealed,
                                                isCollectionMenuOpen,
                                                collectionCounterNumber
                                            )
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(Icons.Filled.Add, "Add Card", tint = Color.Black)
                                }
                            }
                        }
                    }
                } else {
                    if (onCheck != null) {
                        val isChecked = sealed.isCheck()
                        // Example: collections ranked NORMAL, then editions X (rank 2) and Y (rank
                        // 1), give Y, the non-NORMAL edition with the lowest rarity rank. If none
                        // is non-NORMAL or the list is empty, the result is null.
                        val cardHasEdition = sealed.noSellOrOpenCollections()
                            .sortedWith(EditionOrderComparator())
                            .firstOrNull { it.edition != EditionEnum.NORMAL }
                            ?.edition
                        // The check state comes straight from sealed.isCheck. A tap passes sealed
                        // back through invokeCallback and changes nothing locally.
                        CardCheck(isChecked, cardHasEdition) {
                            invokeCallback(onCheck, sealed)
                        }
                    }
                }
            } else {
                // Only the icon changes with isSelected. Selecting or unselecting is left to the
                // callbacks.
                Icon(
                    if (sealed.isSelected) Icons.Default.RadioButtonChecked else Icons.Default.RadioButtonUnchecked,
                    "Selector indicator",
                    Modifier
                        .padding(6.dp)
                        .size(32.dp)
                )
            }
        }
        // Drawn after the Row inside the Surface, so it sits on top of the whole item. At alpha
        // 0.65 the content still shows through.
        if (isSelectionMode && sealed.isSelected) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.65F))
            )
        }
    }
}

/**
 * In selection mode a tap goes to onSelect, and otherwise to onClick, whatever the item's
 * current isSelected value.
 */
private fun dispatchSelect(
    isSelectionMode: Boolean,
    onSelect: ((Sealed) -> Unit)?,
    sealed: Sealed,
    onClick: ((Sealed) -> Unit)?
) {
    if (isSelectionMode) onSelect?.invoke(sealed)
    else onClick?.invoke(sealed)
}

/**
 * The press, remove and add layers all clip to the same circle. Each is applied in its own
 * graphicsLayer block before that button's background.
 */
private fun GraphicsLayerScope.applyPressLayer() {
    clip = true
    shape = CircleShape
}

/**
 * Same clip as applyPressLayer, applied to the remove button.
 */
private fun GraphicsLayerScope.applyRemoveLayer() {
    clip = true
    shape = CircleShape
}

/**
 * Same clip as applyPressLayer, applied to the add button.
 */
private fun GraphicsLayerScope.applyAddLayer() {
    clip = true
    shape = CircleShape
}

// Removes the sealed from its default collection, or else from the first one
private fun selectDefaultCollection(
    sealed: Sealed,
    isCollectionMenuOpen: MutableState<Boolean>,
    onRemoveFromCollection: (Collection) -> Unit,
    collectionCounterNumber: MutableState<Int>
) {
    // After any add or remove tap, the flag stays true until sealed changes, so repeated taps do
    // nothing. This search uses sealed.collections, while the count comes from
    // noSellOrOpenCollections.
    if (!isCollectionMenuOpen.value && sealed.collections.isNotEmpty()) {
        // maxByOrNull keeps the first maximum, so [plain A, default B, default C] gives B, and
        // with no default collection the first element is chosen.
        val collection = sealed.collections.maxByOrNull { coll -> if (coll.isDefaultCollection()) 1 else 0 }
        if (collection != null) {
            // The local count never goes below zero, even when it already shows zero while
            // collections exist.
            if (collectionCounterNumber.value > 0) {
                collectionCounterNumber.value = collectionCounterNumber.value - 1
            }
            // The flag is set before the callback runs, so a second tap during that call is
            // already blocked.
            isCollectionMenuOpen.value = true
            onRemoveFromCollection(collection)
        }
    }
}

private fun onAddCollection(
    onAddCard: (Sealed) -> Unit,
    sealed: Sealed,
    isCollectionMenuOpen: MutableState<Boolean>,
    collectionCounterNumber: MutableState<Int>
) {
    // The count goes up at once, before onAddCard runs, and has no upper bound. This shares the
    // same flag as removal, so one add also blocks later removals.
    if (!isCollectionMenuOpen.value) {
        collectionCounterNumber.value = collectionCounterNumber.value + 1
        isCollectionMenuOpen.value = true
        onAddCard(sealed)
    }
}

/**
 * Calls the callback with sealed and returns its Unit result.
 */
private fun invokeCallback(callback: (Sealed) -> Unit, sealed: Sealed) = callback(sealed)
