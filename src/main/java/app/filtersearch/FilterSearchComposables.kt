/*
 * Holds ready-made Compose lambdas for filter and search selectors, each drawing one small visual:
 * a 24 dp icon, a bold two-line text label or an empty outlined circle. Every lambda has a
 * BoxScope or ColumnScope receiver, so a caller can only invoke it inside a Box or Column. None of
 * the bodies uses that receiver. Colors are read from MaterialTheme inside each body, so they
 * follow whatever theme is active where the lambda is composed.
 */
package app.filtersearch

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip

/**
 * The lambdas are stored once as vals, but they are composed fresh on each call, so theme or
 * dark-mode changes still apply.
 */
object FilterSearchComposables {
    // Card selectors
    val cardFavorite: @Composable BoxScope.() -> Unit = { Icon(Icons.Filled.Favorite, contentDescription = "Favorite", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary) }
    /**
     * The unselected favorite uses the outline icon in onSurfaceVariant, while cardFavorite uses
     * the filled icon in primary, so the two states differ in both shape and color.
     */
    val cardFavoriteNo: @Composable BoxScope.() -> Unit = { Icon(Icons.Filled.FavoriteBorder, contentDescription = "Favorite No", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    /**
     * Unlike the circle spacers, this one takes a ColumnScope receiver. The ring comes from the 2
     * dp CircleShape border. The clip comes after the border, so it only affects drawing that
     * follows it, and a Spacer draws nothing of its own.
     */
    val cardSpacer: @Composable ColumnScope.() -> Unit = { Spacer(modifier = Modifier.size(24.dp).border(2.dp, MaterialTheme.colorScheme.onSurface, androidx.compose.foundation.shape.CircleShape).clip(androidx.compose.foundation.shape.CircleShape)) }

    // Circle selectors - main
    val circleCollectionCheck: @Composable BoxScope.() -> Unit = { Icon(Icons.Filled.Check, contentDescription = "Collection Check", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    val circleCollectionNo: @Composable BoxScope.() -> Unit = { Icon(Icons.Filled.Close, contentDescription = "Collection No", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    val circleCollectionPlus: @Composable BoxScope.() -> Unit = { Icon(Icons.Filled.Add, contentDescription = "Collection Plus", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    /**
     * Each contentDescription here is distinct, so screen readers can tell the four collection
     * states apart.
     */
    val circleCollectionLess: @Composable BoxScope.() -> Unit = { Icon(Icons.Filled.Remove, contentDescription = "Collection Less", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }

    // Circle selectors - IDs
    val circleCmId: @Composable BoxScope.() -> Unit = { Text("CM\nID", color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 14.sp, maxLines = 2) }
    /**
     * The newline splits the label into two lines. With lineHeight 14.sp and maxLines 2, the text
     * is about 28 sp tall. Its width comes from the longer line, since no size modifier is set.
     */
    val circleTcgId: @Composable BoxScope.() -> Unit = { Text("TCG\nID", color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 14.sp, maxLines = 2) }
    /**
     * YUYU is the widest label here, so this circle content is wider than the CM and TCG ones.
     */
    val circleYuyuId: @Composable BoxScope.() -> Unit = { Text("YUYU\nID", color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 14.sp, maxLines = 2) }

    // Circle selectors - URLs
    val circleCmUrl: @Composable BoxScope.() -> Unit = { Text("CM\nURL", color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 14.sp, maxLines = 2) }
    /**
     * This uses the same text style as the ID labels, so URL and ID selectors line up visually.
     */
    val circleTcgUrl: @Composable BoxScope.() -> Unit = { Text("TCG\nURL", color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 14.sp, maxLines = 2) }

    // Circle selectors - trigger
    val circleTriggerCheck: @Composable BoxScope.() -> Unit = { Icon(Icons.Filled.Check, contentDescription = "Trigger Check", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    /**
     * These reuse the Check and Close icons from the collection selectors. Only the
     * contentDescription differs, so they look identical but are announced differently.
     */
    val circleTriggerNo: @Composable BoxScope.() -> Unit = { Icon(Icons.Filled.Close, contentDescription = "Trigger No", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }

    // Circle selectors - alt
    val circleSpacerAlt: @Composable BoxScope.() -> Unit = { Spacer(modifier = Modifier.size(24.dp).border(2.dp, MaterialTheme.colorScheme.onSurface, androidx.compose.foundation.shape.CircleShape).clip(androidx.compose.foundation.shape.CircleShape)) }
    /**
     * This draws the same ring as circleSpacerAlt and cardSpacer. Only the receiver type separates
     * it from cardSpacer.
     */
    val circleSpacer: @Composable BoxScope.() -> Unit = { Spacer(modifier = Modifier.size(24.dp).border(2.dp, MaterialTheme.colorScheme.onSurface, androidx.compose.foundation.shape.CircleShape).clip(androidx.compose.foundation.shape.CircleShape)) }
}
