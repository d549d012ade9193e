/*
 * Shows the app title and a "PLUS" tag line in white, in the bundled display font. The title text
 * depends on the current game type in GameState. AppName reads that global state on each
 * composition and picks one of three string resources. AppNamePlus is a fixed row that puts a rule
 * line before the label and takes no parameters.
 */
package ui.base

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.GameState
import app.core.GameType
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.StringResources.pkAppName as app_name
import app.res.getLemonmilkMediumFont as lemonmilk
import app.res.lorcana_app_name
import app.res.StringResources.opAppName as op_app_name

/**
 * Positional arguments fill text, modifier, color and fontSize in that order. The caller's
 * fontSize is used as is, so the default Unspecified leaves the size to the theme.
 */
@Composable
fun AppName(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    Text(
        stringResource(
            when (GameState.gameType) {
                // The when is used as a value, so every GameType case needs a branch here, or the
                // code does not compile.
                GameType.POKEMON -> Res.string.app_name
                GameType.ONE_PIECE -> Res.string.op_app_name
                GameType.LORCANA -> Res.string.lorcana_app_name
            }
        ),
        modifier,
        Color.White,
        fontSize,
        fontFamily = FontFamily(Font(Res.font.lemonmilk())),
        letterSpacing = TextUnit(3f, TextUnitType.Sp),
        maxLines = 1,
    )
}

/**
 * Fills the parent's width. The label keeps its natural size, and the divider takes whatever width
 * is left.
 */
@Composable
fun AppNamePlus() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Line leading up to the label
        Divider(
            modifier = Modifier
                .weight(1f)
                .padding(start = 2.dp, end = 4.dp),
            color = Color.White,
        )
        // This Text sets no color, so it uses the default content color rather than the white used
        // for the divider.
        Text(
            text = "P L U S",
            modifier = Modifier.padding(end = 4.dp),
            fontSize = 10.sp,
            fontStyle = FontStyle.Italic,
            fontFamily = FontFamily(Font(Res.font.lemonmilk())),
            maxLines = 1,
        )
    }
}
