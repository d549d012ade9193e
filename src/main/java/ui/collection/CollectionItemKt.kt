/*
 * Renders one collection entry as a tappable card, with labelled sections for purchase, details,
 * grading, sale, opening, override price and comment, each shown only when the entry's data calls
 * for it. CollectionItem only reads the Collection and pulls localized labels and date patterns
 * through stringResource. A tap on the card and the top-right icon button hand control back
 * through two optional callbacks, and a null callback makes its tap do nothing. A diagonal ribbon
 * sits over the top-left corner when isSell() or isOpen() is true, and a footer always shows the
 * added date right-aligned.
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.util.formatDate
import app.cards.util.formatDateTime
import domain.model.Collection
import app.presentation.extensions.formatCurrency
import app.presentation.extensions.spacedUpperCase
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.added_date_format
import app.res.comment
import app.res.date_format
import app.res.details
import app.res.grading
import app.res.opened
import app.res.override_price
import app.res.purchase
import app.res.sale
import app.res.StringResources.sold
import theme.OpenedColor
import theme.SoldColor
import ui.base.TextInfo as ValueText
import ui.base.isFrench

/**
 * The caller's modifier is chained before fillMaxWidth, so the card always spans the available
 * width whatever the caller passes.
 */
@Composable
fun CollectionItem(
    modifier: Modifier = Modifier,
    collection: Collection,
    onUpdateCollection: (() -> Unit)? = null,
    onDeleteCollection: (() -> Unit)? = null,
) {
    // Read once and reused by the purchase, sale and open date rows, so all three share one
    // localized pattern; the footer uses its own added_date_format instead.
    val dateFormat = stringResource(Res.string.date_format)

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colors.surface,
    ) {
        // Tapping anywhere on the card runs onUpdateCollection; a null callback makes the tap do
        // nothing, yet the card still shows the click ripple.
        Box(
            modifier = Modifier.clickable { onUpdateCollection?.invoke() }
        ) {
            // Rotated corner ribbon for sold or opened items
            if (collection.isSell() || collection.isOpen()) {
                // Declared first in the parent Box, so it draws beneath the icon button and the
                // column. The 100 dp square is turned -40 degrees and then shifted by (-30, -18)
                // dp; offset comes after rotate in the chain, so swapping them moves where the
                // band lands.
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .rotate(-40f)
                        .offset((-30).dp, (-18).dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Both children are centered in the square, so the label sits on this 14 dp
                    // band. SoldColor wins whenever isSell() is true, even if isOpen() is also
                    // true.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(14.dp)
                            .background(if (collection.isSell()) SoldColor else OpenedColor)
                    )
                    // Uses the same precedence as the band colour: the sold label shows if both
                    // checks are true.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(if (collection.isSell()) Res.string.sold else Res.string.opened).uppercase(),
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // Calls onDeleteCollection directly. As a later child of the Box it sits above the
            // content and handles its own clicks instead of triggering the card tap.
            IconButton(
                onClick = { onDeleteCollection?.invoke() },
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(
                    Icons.Default.MoreVert,
                    contentDescription = null,
                )
            }

            // The 30 dp top padding keeps the first section clear of the icon button, which
            // overlaps the top-right corner.
            Column(
                modifier = Modifier.padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 15.dp)
            ) {
                // BUY
                if (collection.buyPrice != null || collection.buyDate != null) {
                    // Shown when either buyPrice or buyDate is set; whichever is missing shows "-"
                    // in its place.
                    Text(
                        text = stringResource(Res.string.purchase).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption,
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Takes weight 1 and end-aligns its text, so the amount sits against the
                        // currency code that follows. The number is formatted according to
                        // isFrench().
                        ValueText(
                            modifier = Modifier.weight(1f),
                            text = collection.buyPrice?.formatCurrency(isFrench()) ?: "-",
                            fontSize = 14.sp,
                            horizontalArrangement = Arrangement.End,
                        )
                        // Read without a null check, unlike the sale and override currencies, so
                        // this property is non-null on Collection.
                        Text(
                            text = collection.buyPriceCurrency.value,
                            modifier = Modifier.padding(start = 5.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            maxLines = 1,
                        )
                        // Splits leftover width with the price at 1:0.4. For example, 140 dp free
                        // after the currency and date are measured gives the price 100 dp and this
                        // gap 40 dp.
                        Spacer(modifier = Modifier.weight(0.4f))
                        // Unweighted, so the date is measured at its natural width before the
                        // weighted children share the rest.
                        ValueText(
                            text = collection.buyDate?.formatDate(dateFormat)?.spacedUpperCase ?: "-"
                        )
                    }
                }

                // GENERAL
                Text(
                    text = stringResource(Res.string.details).uppercase(),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.caption,
                )

                // Always shown. State and edition each take weight 1 and split the leftover width
                // equally, while language keeps its natural width at the end.
                Row(
                    modifier = Modifier.padding(bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ValueText(
                        modifier = Modifier.weight(1f),
                        text = collection.state.value,
                    )
                    // Fixed 12 dp gaps, so the weighted cells never touch however narrow the card
                    // is.
                    Spacer(modifier = Modifier.width(12.dp))
                    ValueText(
                        modifier = Modifier.weight(1f),
                        text = collection.edition.value,
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    ValueText(
                        text = collection.language.value
                    )
                }

                // GRADING
                if (collection.grading != null || collection.gradingRate != null) {
                    // Shown when either grading or gradingRate is set; a missing one shows "-".
                    Text(
                        text = stringResource(Res.string.grading).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption,
                    )

                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ValueText(
                            modifier = Modifier.weight(1f),
                            text = collection.grading?.value ?: "-",
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // gradingRate is used as the text itself, with no value lookup like
                        // grading.
                        ValueText(
                            modifier = Modifier.weight(1f),
                            text = collection.gradingRate ?: "-",
                        )
                    }
                }

                // SELL
                if (collection.isSell()) {
                    // Keyed on isSell() rather than on the sale fields, so a sold entry with no
                    // price or currency still gets the section with "-" placeholders.
                    Text(
                        text = stringResource(Res.string.sale).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption,
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ValueText(
                            modifier = Modifier.weight(1f),
                            text = collection.sellPrice?.formatCurrency(isFrench()) ?: "-",
                            fontSize = 14.sp,
                            horizontalArrangement = Arrangement.End,
                        )
                        Text(
                            text = collection.sellPriceCurrency?.value ?: "-",
                            modifier = Modifier.padding(start = 5.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            maxLines = 1,
                        )
                        // With no sale date, the elvis branch puts a weight-1 spacer in place of
                        // the 0.4 spacer and the date. The price then gets half of the leftover
                        // width, so it does not stretch across the row.
                        val sellDate = collection.sellDate
                            ?.formatDate(dateFormat)
                            ?.spacedUpperCase
                        // The let block returns ValueText's Unit, which is never null. The
                        // fallback Spacer therefore runs only when sellDate is null.
                        sellDate?.let {
                            Spacer(modifier = Modifier.weight(0.4f))
                            ValueText(text = it)
                        } ?: Spacer(modifier = Modifier.weight(1f))
                    }
                }

                // OPEN
                if (collection.isOpen()) {
                    Text(
                        text = stringResource(Res.string.opened).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption,
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With no open date the Row is empty, but the heading and the row's 16 dp
                        // bottom padding still appear.
                        collection.openDate?.formatDate(dateFormat)?.spacedUpperCase?.let {
                            ValueText(text = it)
                        }
                    }
                }

                // OVERRIDE PRICE
                if (collection.priceIsOverride()) {
                    Text(
                        text = stringResource(Res.string.override_price).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption,
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Formatted the same way as the purchase and sale amounts, and end-aligned
                        // against the currency code.
                        ValueText(
                            modifier = Modifier.weight(1f),
                            text = collection.overridePrice?.formatCurrency(isFrench()) ?: "-",
                            fontSize = 14.sp,
                            horizontalArrangement = Arrangement.End,
                        )
                        Text(
                            text = collection.overridePriceCurrency?.value ?: "-",
                            modifier = Modifier.padding(start = 5.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Light,
                            maxLines = 1,
                        )
                        // A fixed 12 dp gap plus a weight-1.4 spacer leaves the price 1 share of
                        // 2.4 in the leftover width. For example, 240 dp free gives the price 100
                        // dp and the spacer 140 dp.
                        Spacer(modifier = Modifier.width(12.dp))
                        Spacer(modifier = Modifier.weight(1.4f))
                    }
                }

                // COMMENT
                if (!collection.comment.isNullOrEmpty()) {
                    // isNullOrEmpty hides both null and "", but a whitespace-only comment still
                    // shows. The check also smart-casts comment to non-null for the text below.
                    Text(
                        text = stringResource(Res.string.comment).uppercase(),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.caption,
                    )
                    ValueText(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                        text = collection.comment,
                        fontSize = 14.sp,
                    )
                }

                // FOOTER
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 takes all spare width, pushing the date to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // addDate is formatted with no null check, so the footer always renders. Its
                    // fixed colour ignores the theme.
                    Text(
                        text = collection.addDate.formatDateTime(stringResource(Res.string.added_date_format)),
                        color = Color(0xFFBBBBBB),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Light,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
