package ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Price
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.PriceSourceEnum
import ui.base.isFrench
import utils.CurrencyConverter

/**
 * The price block of a card's (isCard) or a sealed item's detail: a tab per price source that holds
 * prices (Yuyutei sells single cards only), opened on the favourite source, and the chosen source's
 * prices in its own currency. The main price shows to everyone, the others to subscribers; the
 * others get a PLUS button that opens the paywall. In admin mode the shops' product ids can be
 * changed, which updates the price.
 */
@Composable
fun priceDetail(
    isCard: Boolean,
    isSubscribed: Boolean,
    isAdminMode: Boolean?,
    price: Price,
    onShowPaywall: () -> Unit,
    onUpdatePrice: (Price) -> Unit
) {
    val sources = listOfNotNull(
        PriceSourceEnum.CARDMARKET.takeIf { price.cmIsNoEmpty() },
        PriceSourceEnum.TCGPLAYER.takeIf { price.tcgIsNoEmpty() },
        PriceSourceEnum.YUYUTEI.takeIf { isCard && price.yuyuteiIsNoEmpty() }
    )
    var selected by remember(price) { mutableStateOf(price.favoritePriceSource.takeIf { it in sources } ?: sources.firstOrNull()) }
    Surface(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
        color = MaterialTheme.colors.surface,
        elevation = 4.dp
    ) {
        Column(modifier = Modifier.padding(15.dp)) {
            Row {
                sources.forEach { source -> priceTab(source, source == selected) { selected = source } }
            }
            val lines = selected?.let { priceLines(price, it) }
            if (lines == null) {
                Text(text = "No price", modifier = Modifier.padding(top = 10.dp), fontSize = 13.sp)
            } else {
                // the first line is the source's main price, the others need a subscription
                lines.take(if (isSubscribed) lines.size else 1).forEach { (label, value) ->
                    Row(modifier = Modifier.padding(top = 8.dp)) {
                        Text(text = label, modifier = Modifier.weight(1f), fontSize = 13.sp)
                        Text(text = value, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                }
                if (!isSubscribed && lines.size > 1) {
                    Button(onClick = onShowPaywall, modifier = Modifier.padding(top = 8.dp)) { Text("PLUS") }
                }
            }
            if (isAdminMode == true) {
                var cmProductId by remember(price) { mutableStateOf(price.cmProductId ?: "") }
                var tcgProductId by remember(price) { mutableStateOf(price.tcgProductId ?: "") }
                OutlinedTextField(cmProductId, { cmProductId = it }, Modifier.padding(top = 8.dp), label = { Text("Cardmarket id") })
                OutlinedTextField(tcgProductId, { tcgProductId = it }, Modifier.padding(top = 8.dp), label = { Text("TCGplayer id") })
                Button(
                    onClick = { onUpdatePrice(price.copy(cmProductId = cmProductId.ifBlank { null }, tcgProductId = tcgProductId.ifBlank { null })) },
                    modifier = Modifier.padding(top = 8.dp)
                ) { Text("Update price") }
            }
        }
    }
}

/** A price source's tab, filled when it is the chosen one. */
@Composable
fun priceTab(source: PriceSourceEnum, isSelected: Boolean, onClick: () -> Unit) {
    Text(
        text = when (source) {
            PriceSourceEnum.CARDMARKET -> "Cardmarket"
            PriceSourceEnum.TCGPLAYER -> "TCGplayer"
            PriceSourceEnum.YUYUTEI -> "Yuyutei"
        },
        modifier = Modifier.padding(end = 8.dp).clip(RoundedCornerShape(6.dp))
            .background(if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.background)
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 6.dp),
        color = if (isSelected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onBackground,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}

/** The source's prices that it holds, each with its label, in the source's currency. */
@Composable
private fun priceLines(price: Price, source: PriceSourceEnum): List<Pair<String, String>> {
    val comma = isFrench()
    val (currency, values) = when (source) {
        PriceSourceEnum.CARDMARKET -> CurrencyEnum.EUR to listOf(
            "Trend" to price.cmTrend, "Average" to price.cmAvg, "1 day" to price.cmAvg1,
            "7 days" to price.cmAvg7, "30 days" to price.cmAvg30, "Low" to price.cmLow
        )
        PriceSourceEnum.TCGPLAYER -> CurrencyEnum.USD to listOf(
            "Market" to price.tcgMarket, "Mid" to price.tcgMid, "Low" to price.tcgLow, "High" to price.tcgHigh
        )
        PriceSourceEnum.YUYUTEI -> CurrencyEnum.YEN to listOf("Price" to price.yuyuteiPrice)
    }
    return values.mapNotNull { (label, value) -> value?.let { label to CurrencyConverter.formatAmount(it, currency, comma) } } +
        listOfNotNull(if (source == PriceSourceEnum.YUYUTEI) "Stock" to (if (price.yuyuteiInStock()) "In stock" else "Out of stock") else null)
}
