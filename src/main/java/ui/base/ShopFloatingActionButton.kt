/*
 * Draws a cart-shaped floating action button that expands into a column of smaller shop buttons,
 * one per price source that the given Price can link to. The expanded state is owned by the
 * caller: the main button only asks for a change through onStateChange, and the caller must pass
 * the new multiFABState back in. The same state drives both the fade of the mini buttons and the
 * icon's rotation. Each mini button calls openShop with its source, except CardMarket without a
 * subscription, which calls onShowPaywall instead.
 */
package ui.base

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import domain.model.Price

@Composable
fun ShopFloatingActionButton(
    modifier: Modifier = Modifier,
    price: Price?,
    hasSubscription: Boolean,
    multiFABState: FabState,
    onStateChange: (FabState) -> Unit,
    onShowPaywall: () -> Unit,
    openShop: (PriceSource) -> Unit
) {
    val isFrenchLocale = isFrench()
    // When both shops are available, the locale picks the order: a price with cmUrl and
    // tcgProductId gives [TcgPlayer, CardMarket], unless isFrench() is true.
    val source = when {
        price?.cmUrl != null && (price.tcgUrl != null || price.tcgProductId != null) -> {
            // first position based on the locale
            if (isFrenchLocale)
                listOf(PriceSource.CardMarket, PriceSource.TcgPlayer)
            else
                listOf(PriceSource.TcgPlayer, PriceSource.CardMarket)
        }

        price?.cmUrl != null -> listOf(PriceSource.CardMarket)
        // A tcgProductId alone is enough to offer TcgPlayer, even without a tcgUrl.
        price?.tcgUrl != null || price?.tcgProductId != null -> listOf(PriceSource.TcgPlayer)
        else -> emptyList()
    }
    // Ebay is added for every price, including a null one, so the list is never empty. A null
    // price yields only [Ebay], and Yuyutei comes last when yuyuteiId is set.
    val sourcesToDisplay = source.toMutableList().apply { add(PriceSource.Ebay) }
        .apply { if (price?.yuyuteiId != null) add(PriceSource.Yuyutei) }

    val transition = updateTransition(multiFABState, label = "transition")

    // Expanding spins the icon a full 0 to 360 degrees, so it settles at the same angle it started
    // from.
    val rotation by transition.animateFloat(
        label = "rotate"
    ) { state ->
        if (state == FabState.Expanded) 360F else 0F
    }

    Column(horizontalAlignment = Alignment.End) {
        AnimatedVisibility(visible = multiFABState == FabState.Expanded, enter = fadeIn(), exit = fadeOut()) {
            Column(horizontalAlignment = Alignment.End) {
                sourcesToDisplay.forEach { source ->
                    val onClick = remember(source, hasSubscription, onShowPaywall, openShop) {
                        {
                            // Without a subscription, CardMarket never reaches openShop; the tap
                            // only shows the paywall.
                            if (source == PriceSource.CardMarket && !hasSubscription) onShowPaywall()
                            else openShop(source)
                        }
                    }
                    MiniFab(source, hasSubscription, onClick)
                }
            }
        }
        FloatingActionButton(
            onClick = {
                onStateChange(if (transition.currentState == FabState.Expanded) FabState.Collapsed else FabState.Expanded)
            },
            modifier = modifier,
            shape = RoundedCornerShape(10.dp)
        ) {
            Icon(Icons.Default.ShoppingCart, contentDescription = "ShoppingCart", modifier = Modifier.rotate(rotation))
        }
    }
}

@Composable
private fun MiniFab(source: PriceSource, hasSubscription: Boolean, onClick: () -> Unit) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.size(55.dp),
        containerColor = Color.White
    ) {
        Image(
            painter = painterResource(source.icon),
            contentDescription = source.name,
            modifier = Modifier.size(
                when (source) {
                    PriceSource.TcgPlayer -> 32.dp
                    PriceSource.CardMarket -> 36.dp
                    PriceSource.Ebay -> 42.dp
                    PriceSource.Yuyutei -> 36.dp
                }
            )
        )
        // diagonal banner over the CardMarket logo when there is no subscription
        if (source == PriceSource.CardMarket && !hasSubscription) {
            Box(
                modifier = Modifier.width(100.dp).rotate(-40F).offset(y = (-17).dp),
                contentAlignment = Alignment.Center
            ) {
                // The 12dp strip sits behind the centered text in the Box, which forms the
                // diagonal band.
                Spacer(Modifier.fillMaxWidth().height(12.dp).background(MaterialTheme.colorScheme.primary))
                Text(
                    "P L U S",
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
    // The spacer follows each mini button, so the buttons are 12dp apart, and the last one is 12dp
    // above the main button.
    Spacer(Modifier.size(12.dp))
}
