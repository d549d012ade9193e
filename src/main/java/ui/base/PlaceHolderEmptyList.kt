/*
 * Renders the placeholder for a list with nothing to show: the logo of the game selected in
 * GameState, a bold title and a lighter description, stacked and centred. The title and
 * description appear exactly as the caller passes them.
 */
package ui.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.GameState
import app.core.GameType
import org.jetbrains.compose.resources.painterResource
import app.res.DrawableScope as Drawables
import app.res.getLcLogoDrawable as lorcanaLogo
import app.res.getOpLogoDrawable as onePieceLogo
import app.res.getPkLogoDrawable as pokemonLogo

@Composable
fun PlaceHolderEmptyList(title: String, description: String) {
    // Fills the parent so the column can centre itself in the whole area. The column's own
    // align(Center) takes precedence over the Box's TopStart alignment.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The 240dp width sets where both texts wrap. The 100dp bottom padding belongs to the
        // centred block, so the visible content sits 50dp above the true centre of the Box.
        Column(
            modifier = Modifier.align(Alignment.Center).width(240.dp).padding(bottom = 100.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo of the currently selected game
            Image(
                painterResource(
                    when (GameState.currentGameType) {
                        // The when is used as a value, so it must cover every GameType. Adding a
                        // game type means adding its logo case here.
                        GameType.ONE_PIECE -> Drawables.onePieceLogo()
                        GameType.POKEMON -> Drawables.pokemonLogo()
                        GameType.LORCANA -> Drawables.lorcanaLogo()
                    }
                ), "Logo", modifier = Modifier.size(75.dp)
            )
            Spacer(modifier = Modifier.size(22.dp))
            Text(
                text = title,
                modifier = Modifier,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = description,
                modifier = Modifier,
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center,
            )
        }
    }
}
