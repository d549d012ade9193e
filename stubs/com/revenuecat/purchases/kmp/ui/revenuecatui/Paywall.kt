/*
 * Stand-in for RevenueCat's paywall UI (purchases-kmp-ui), beside the billing stand-in: it lists the
 * packages that the billing stand-in offers with their prices; a purchase answers unpaid and its
 * message shows; the close button calls the options' dismissRequest.
 */
package com.revenuecat.purchases.kmp.ui.revenuecatui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.revenuecat.purchases.kmp.Purchases

class PaywallOptions private constructor(val dismissRequest: () -> Unit, val shouldDisplayDismissButton: Boolean) {
    class Builder(private val dismissRequest: () -> Unit) {
        var shouldDisplayDismissButton: Boolean = false

        fun build() = PaywallOptions(dismissRequest, shouldDisplayDismissButton)
    }
}

fun PaywallOptions(dismissRequest: () -> Unit, builder: PaywallOptions.Builder.() -> Unit): PaywallOptions =
    PaywallOptions.Builder(dismissRequest).apply(builder).build()

@Composable
fun Paywall(options: PaywallOptions) {
    var message by remember { mutableStateOf<String?>(null) }
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        if (options.shouldDisplayDismissButton) {
            TextButton(onClick = options.dismissRequest) { Text("Close") }
        }
        Text("Premium", style = MaterialTheme.typography.h5, modifier = Modifier.padding(vertical = 16.dp))
        Purchases.sharedInstance.packages.forEach { offer ->
            Button(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                onClick = {
                    Purchases.sharedInstance.purchase(offer, onError = { error, _ -> message = error.message }) {
                        options.dismissRequest()
                    }
                },
            ) { Text("${offer.period} - ${offer.price}") }
        }
        message?.let { Text(it, color = MaterialTheme.colors.error, modifier = Modifier.padding(top = 16.dp)) }
    }
}
