/*
 * Renders a centered error card with a warning icon, a title, the message and, when a retry
 * callback is given, a Retry button above a fixed 40dp slot for a progress spinner. A null title
 * falls back to the localized error_title resource. Without a callback, a 140dp gap fills the
 * space the retry area would take. The caller drives the loading state through isLoading, since
 * this composable keeps no state of its own.
 */
package ui.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.error_title

@Composable
fun Error(errorMessage: String, isLoading: Boolean = false, onRetry: (() -> Unit)? = null, title: String? = null) {
    Card(backgroundColor = MaterialTheme.colors.background) {
        Box(
            modifier = Modifier.fillMaxSize().padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // IntrinsicSize.Max measures the column by its children's largest intrinsic height,
            // and the surrounding Box centers it within the padded card.
            Column(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = "Cloud error",
                    modifier = Modifier.size(140.dp).padding(8.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                // Only a null title falls back to the resource string; any non-null title,
                // whatever its content, is shown as given.
                Text(
                    text = title ?: stringResource(Res.string.error_title),
                    style = MaterialTheme.typography.h6
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = errorMessage,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )

                // The retry block, and with it isLoading, takes effect only when onRetry is
                // non-null.
                onRetry?.let {
                    Spacer(modifier = Modifier.size(16.dp))

                    // The button stays enabled while loading, so repeated taps keep calling
                    // onRetry.
                    Button(
                        onClick = { onRetry() }
                    ) {
                        // Unlike the title, this label is a fixed literal and is not localized.
                        Text("Retry")
                    }

                    // The spinner and the spacer are both 40dp, so toggling isLoading does not
                    // move the button or the message.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(40.dp)
                        )
                    } else {
                        Spacer(modifier = Modifier.size(40.dp))
                    }
                } ?: run {
                    // The 140dp gap under the message matches the icon size used above.
                    Spacer(modifier = Modifier.size(140.dp))
                }
            }
        }
    }
}
