/*
 * Lays out a splash screen in two weighted columns split by a fixed 20 dp gap. The upper column
 * stacks the current game's logo and the app name against its bottom edge. The lower column shows
 * the caller's content or, when none is given, a progress spinner. alpha is the upper column's
 * weight against the lower column's 1f, so it sets the share of height: 1f gives equal halves,
 * while 0.5f gives the upper part one third. Compose rejects a weight that is not greater than
 * zero.
 */
package ui.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.GameType as Game
import app.core.GameState
import org.jetbrains.compose.resources.painterResource
import app.res.Res
import app.res.getLcLogoDrawable as lorcana_logo
import app.res.getOpLogoDrawable as one_piece_logo
import app.res.getPkLogoDrawable as pokemon_logo

@Composable
fun SplashContent(alpha: Float = 1f, content: (@Composable ColumnScope.() -> Unit)? = null) {
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxWidth().weight(alpha),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(
                    when (GameState.currentGame) {
                        Game.LORCANA -> Res.drawable.lorcana_logo()
                        Game.ONE_PIECE -> Res.drawable.one_piece_logo()
                        Game.POKEMON -> Res.drawable.pokemon_logo()
                    }
                ),
                contentDescription = "Logo",
                modifier = Modifier.size(75.dp)
            )

            AppName(
                modifier = Modifier.padding(20.dp),
                fontSize = 32.sp
            )
        }

        // This gap is fixed rather than weighted, so it stays 20 dp whatever alpha is.
        Spacer(modifier = Modifier.size(20.dp))

        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content means the screen is still loading, so the spinner stands in until the
            // caller supplies content.
            if (content != null) {
                content()
            } else {
                CircularProgressIndicator(color = MaterialTheme.colors.onSurface)
            }
        }
    }
}
