/*
 * Draws a faint, centered watermark row with the logo of the game chosen in GameState, followed by
 * the app name. Callers supply the modifier for placement and may enlarge or shrink the logo and
 * text.
 */
package ui.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.GameState
import app.core.GameType
import org.jetbrains.compose.resources.painterResource
import app.res.Res
import app.res.getLcLogoDrawable as lorcana
import app.res.getOpLogoDrawable as onePiece
import app.res.getPkLogoDrawable as pokemon

@Composable
fun Watermark(
    modifier: Modifier,
    logoSize: Dp = 8.dp,
    fontSize: TextUnit = 6.sp
) {
    // The half alpha applies to the whole row, so the logo and name fade together. The bottom
    // padding is appended after whatever the caller's modifier already holds.
    Row(
        modifier = modifier
            .padding(bottom = 6.dp)
            .alpha(0.5f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This when is used as an expression with no else, so it must list every GameType value.
        Image(
            painter = painterResource(
                when (GameState.gameType) {
                    GameType.POKEMON -> Res.drawable.pokemon()
                    GameType.ONE_PIECE -> Res.drawable.onePiece()
                    GameType.LORCANA -> Res.drawable.lorcana()
                }
            ),
            contentDescription = "Logo",
            modifier = Modifier.size(logoSize),
        )
        // This fixed 2 dp gap stays the same when logoSize or fontSize change.
        Spacer(Modifier.size(2.dp))
        AppName(fontSize = fontSize)
    }
}
