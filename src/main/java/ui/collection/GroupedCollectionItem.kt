/*
 * Renders one card for a group of collection entries, filling every section from the group's first
 * entry. Clicking the card calls onAction. The round buttons at the top call onRemove with that
 * first entry and, when the group is groupable, onAdd with a time-stamped copy of it. The caller
 * applies the change and passes a new GroupedCollection back, and the card redraws from it. The
 * purchase, grading, sale, opened, override price and comment sections appear only when their data
 * or flags call for them. The details row and the added-on footer always show, and a corner ribbon
 * marks sold or opened entries.
 */
package ui.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Collection
import domain.model.GroupedCollection
import extensions.capitalizeFirst
import app.presentation.extensions.formatCurrency
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.added_on
import app.res.comment
import app.res.date_format
import app.res.details
import app.res.grading
import app.res.opened
import app.res.override_price
import app.res.purchase
import app.res.sale
import app.res.StringResources.sold
import app.cards.util.currentDateTime as now
import app.cards.util.formatDate
import app.cards.util.formatDateTime
import theme.OpenedColor
import theme.SoldColor
import ui.base.TextInfo
import ui.base.isFrench

/**
 * Stateless composable: it holds no remembered state, so everything shown comes from
 * groupedCollection on each recomposition, and every change goes out through the optional
 * callbacks, any of which may be null.
 */
@Composable
fun GroupedCollectionItem(
    modifier: Modifier = Modifier,
    groupedCollection: GroupedCollection,
    onAction: (() -> Unit)? = null,
    onAdd: ((Collection) -> Unit)? = null,
    onRemove: ((Collection) -> Unit)? = null
) {
    // first() throws on an empty list, so the group must hold at least one entry; only this
    // entry's fields are displayed, and fields that differ in later entries never reach the
    // screen.
    val collection = groupedCollection.collections.first()
    // Resolved once per composition and reused as the pattern for the purchase, sale and opened
    // dates, so all three follow the same localized format.
    val dateFormat = stringResource(Res.string.date_format)

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // Box stacks the ribbon and the content Column in the same area; with a null onAction the
        // card is still clickable but the click does nothing.
        Box(
            modifier = Modifier.clickable { onAction?.invoke() }
        ) {
            // When an entry is both sold and opened, sold wins for both the ribbon color and its
            // label, because each choice below tests isSell() first.
            if (collection.isSell() || collection.isOpen()) {
                // Diagonal ribbon in the top corner for sold or opened items
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .rotate(-40f)
                        .offset(x = (-30).dp, y = (-18).dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The Spacer paints the colored band and the Text is drawn over it, since Box
                    // draws later children on top of earlier ones.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(14.dp)
                            .background(if (collection.isSell()) SoldColor else OpenedColor)
                    )
                    Text(
                        text = stringResource(if (collection.isSell()) Res.string.sold else Res.string.opened).uppercase(),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Declared after the ribbon, so where the two overlap the card content is drawn above
            // the band.
            Column(
                modifier = Modifier.padding(15.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted spacer takes all free width, pushing the remove button, count
                    // and add button to the right edge of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // Clipping the graphics layer to CircleShape before background and clickable
                    // makes both the fill and the click area round rather than square.
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .graphicsLayer {
                                clip = true
                                shape = CircleShape
                            }
                            .background(MaterialTheme.colors.primary)
                            .clickable { onRemove?.invoke(collection) },
                        contentAlignment = Alignment.Center
                    ) {
                        // A minus icon shows while more than one entry remains, and a trash icon
                        // when this is the last one; either way the click sends the same first
                        // entry to onRemove, so the caller decides what removal means.
                        Icon(
                            imageVector = if (groupedCollection.collections.size > 1) {
                                Icons.Default.Remove
                            } else {
                                Icons.Default.Delete
                            },
                            contentDescription = "Remove",
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colors.onPrimary
                        )
                    }
                    // Only groupable groups get the count and the add button; otherwise the row
                    // holds just the remove button.
                    if (groupedCollection.groupable) {
                        Spacer(modifier = Modifier.size(12.dp))
                        // Shows how many entries the group holds, e.g. three identical copies
                        // display "3" between the two buttons.
                        Text(
                            text = groupedCollection.collections.size.toString(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.size(12.dp))
                        // The copy keeps every field of the first entry except addDate, so the new
                        // entry joins the same group while carrying its own timestamp.
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .graphicsLayer {
                                    clip = true
                                    shape = CircleShape
                                }
                                .background(MaterialTheme.colors.primary)
                                // Adds a copy of this item dated now
                                .clickable { onAdd?.invoke(collection.copy(addDate = now())) },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Add,
                                contentDescription = "Add",
                                modifier = Modifier.size(20.dp),
                                tint = MaterialTheme.colors.onPrimary
                            )
                        }
                    }
                }
                // Either value alone is enough to show the purchase section, and the missing half
                // is rendered as "-".
                if (collection.buyPrice != null || collection.buyDate != null) {
                    Text(
                        text = stringResource(Res.string.purchase).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1 with end arrangement right-aligns the amount so it sits against
                        // the currency code; isFrench() selects the number formatting passed to
                        // formatCurrency.
                        TextInfo(
                            modifier = Modifier.weight(1f),
                            text = collection.buyPrice?.formatCurrency(isFrench()) ?: "-",
                            fontSize = 14.sp,
                            horizontalArrangement = Arrangement.End
                        )
                        // buyPriceCurrency is read without a null fallback, unlike the sale and
                        // override currencies below, which show "-" when absent.
                        Text(
                            text = collection.buyPriceCurrency.value,
                            modifier = Modifier.padding(start = 5.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            maxLines = 1
                        )
                        // A 0.4 weight against the price's 1 splits the free width so the amount
                        // gets about 1/1.4 of it and the date is pushed to the right.
                        Spacer(modifier = Modifier.weight(0.4f))
                        // The date is formatted with the shared pattern and then capitalizeFirst
                        // is applied, so a format that starts with a lowercase word still begins
                        // with a capital.
                        TextInfo(
                            text = collection.buyDate?.formatDate(dateFormat)?.capitalizeFirst() ?: "-"
                        )
                    }
                }
                Text(
                    text = stringResource(Res.string.details).uppercase(),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.caption
                )
                // Details always show; state and edition split the free width equally at weight 1
                // each, while language keeps only its natural width at the end.
                Row(
                    modifier = Modifier.padding(bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextInfo(
                        modifier = Modifier.weight(1f),
                        text = collection.state.value
                    )
                    Spacer(modifier = Modifier.size(12.dp))
                    TextInfo(
                        modifier = Modifier.weight(1f),
                        text = collection.edition.value
                    )
                    Spacer(modifier = Modifier.size(12.dp))
                    TextInfo(
                        text = collection.language.value
                    )
                }
                // Shown when either the grading or the rate is present, with "-" standing in for
                // the missing one.
                if (collection.grading != null || collection.gradingRate != null) {
                    Text(
                        text = stringResource(Res.string.grading).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextInfo(
                            modifier = Modifier.weight(1f),
                            text = collection.grading?.value ?: "-"
                        )
                        Spacer(modifier = Modifier.size(12.dp))
                        TextInfo(
                            modifier = Modifier.weight(1f),
                            text = collection.gradingRate ?: "-"
                        )
                    }
                }
                // The sale section follows isSell() rather than the presence of a price, so a sold
                // entry without price data still shows its header with "-" placeholders.
                if (collection.isSell()) {
                    Text(
                        text = stringResource(Res.string.sale).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextInfo(
                            modifier = Modifier.weight(1f),
                            text = collection.sellPrice?.formatCurrency(isFrench()) ?: "-",
                            fontSize = 14.sp,
                            horizontalArrangement = Arrangement.End
                        )
                        Text(
                            text = collection.sellPriceCurrency?.value ?: "-",
                            modifier = Modifier.padding(start = 5.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            maxLines = 1
                        )
                        // With a sell date, a 0.4 spacer and the date follow the price, as in the
                        // purchase row; without one, a weight-1 spacer takes its place, so the
                        // price weights total 2 and the amount keeps about half the free width
                        // instead of stretching across the whole row.
                        val sellDate = collection.sellDate?.formatDate(dateFormat)?.capitalizeFirst()
                        sellDate?.let {
                            Spacer(modifier = Modifier.weight(0.4f))
                            TextInfo(text = it)
                        } ?: Spacer(modifier = Modifier.weight(1f))
                    }
                }
                if (collection.isOpen()) {
                    Text(
                        text = stringResource(Res.string.opened).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When openDate is null the row stays empty, but the opened header above
                        // still shows because it depends only on isOpen().
                        collection.openDate?.formatDate(dateFormat)?.capitalizeFirst()?.let {
                            TextInfo(text = it)
                        }
                    }
                }
                // The section depends on priceIsOverride(), not on overridePrice itself, so a null
                // override price can still appear here as "-".
                if (collection.priceIsOverride()) {
                    Text(
                        text = stringResource(Res.string.override_price).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextInfo(
                            modifier = Modifier.weight(1f),
                            text = collection.overridePrice?.formatCurrency(isFrench()) ?: "-",
                            fontSize = 14.sp,
                            horizontalArrangement = Arrangement.End
                        )
                        Text(
                            text = collection.overridePriceCurrency?.value ?: "-",
                            modifier = Modifier.padding(start = 5.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            maxLines = 1
                        )
                        // The fixed 12 dp gap plus a 1.4 weight spacer leave the amount about
                        // 1/2.4 of the remaining width, keeping it from spreading to the right
                        // edge since this row has no date.
                        Spacer(modifier = Modifier.size(12.dp))
                        Spacer(modifier = Modifier.weight(1.4f))
                    }
                }
                // Blank comments are skipped by isNullOrEmpty, so neither the header nor an empty
                // text block is drawn for a null or empty string.
                if (!collection.comment.isNullOrEmpty()) {
                    Text(
                        text = stringResource(Res.string.comment).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption
                    )
                    TextInfo(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp),
                        text = collection.comment,
                        fontSize = 14.sp
                    )
                }
                // The footer is right-aligned by the leading weighted spacer; the added_on
                // resource is passed to formatDateTime as its pattern, so the wording and layout
                // of the timestamp come from that localized string, and the fixed color does not
                // follow the theme.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = collection.addDate.formatDateTime(
                            stringResource(Res.string.added_on)
                        ),
                        color = Color(0xFFBBBBBB),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Light,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
