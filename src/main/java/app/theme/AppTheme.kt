/*
 * Builds the app's Material theme from one shared color set, whose secondary colors are swapped
 * according to the game returned by currentTcg, and an optional Montserrat typography. BaseTheme
 * wraps the content in a background box padded for safe-drawing insets, then hands an adjusted
 * scheme to applyStatusBarColors. The text color getters expose private constants to callers
 * outside this file.
 */
package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.core.GameType
import app.core.SetStatusAndNavigationBarColor as applyStatusBarColors
import app.core.tcg as currentTcg
import org.jetbrains.compose.resources.Font
import app.res.FontScope
import app.res.getMontserratBoldFont
import app.res.getMontserratLightFont
import app.res.getMontserratMediumFont
import app.res.getMontserratRegularFont
import app.res.getMontserratSemiboldFont

// Colores específicos de cada juego: Color(0xFFRRGGBB)
private val lorcanaColor = Color(0xFF355B86)
private val onePieceColor = Color(0xFFE76D78)
private val pokemonColor = Color(0xFFDA6D58)

private val lightPrimary = Color(0xFF33333D)
private val lightSecondary = Color(0xFF212121)

private val darkPrimary = Color(0xFF424250)
private val darkSecondary = Color(0xFFBF324C)

private val textMuted = Color(0xFF5CB85C)
private val textOnLight = Color(0xFFC33230)
private val textOnDark = Color(0xFF548AF7)

/**
 * This base scheme is shared by every game, and BaseTheme fills its secondary colors per game;
 * darkColors marks it as not light whatever darkTheme says.
 */
private val colors = darkColors(
    primary = lightPrimary,
    primaryVariant = lightSecondary,
    background = darkPrimary,
    surface = lightPrimary,
    error = darkSecondary,
    onPrimary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = Color.White,
)

/**
 * The darkTheme argument does not change colors; it only chooses between the ambient typography
 * and createTypography.
 */
@Composable
fun BaseTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    val baseColorScheme = colors
    // The when is used as an expression, so a new GameType value will not compile until it gets a
    // branch here. Each branch copies the base scheme and changes only secondary, secondaryVariant
    // and onSecondary.
    val colorScheme = when (currentTcg) {
        GameType.POKEMON -> baseColorScheme.copy(
            secondary = pokemonColor,
            secondaryVariant = pokemonColor,
            onSecondary = Color.Black
        )
        GameType.ONE_PIECE -> baseColorScheme.copy(
            secondary = onePieceColor,
            secondaryVariant = onePieceColor,
            onSecondary = Color.Black
        )
        GameType.LORCANA -> baseColorScheme.copy(
            secondary = lorcanaColor,
            secondaryVariant = lorcanaColor,
            onSecondary = Color.White
        )
    }

    // When darkTheme is true, the typography already provided by an enclosing MaterialTheme is
    // reused.
    val typography = if (darkTheme) MaterialTheme.typography
    else createTypography()

    MaterialTheme(
        colors = colorScheme,
        typography = typography,
    ) {
        // The background is applied before the insets padding, so it fills the whole box,
        // including the area under the system bars, while the content sits inside the safe-drawing
        // area.
        Box(
            modifier = Modifier
                .background(colorScheme.background)
                .windowInsetsPadding(WindowInsets.safeDrawing)
        ) {
            content()
        }

    }

    // Runs after the MaterialTheme block on each composition and passes the per-game scheme with
    // primaryVariant replaced by its background color.
    applyStatusBarColors(colorScheme.copy(
        primaryVariant = colorScheme.background
    ))
}

fun getTextOnDark(): Color {
    return textOnDark
}

fun getTextMuted(): Color {
    return textMuted
}

fun getTextOnLight(): Color {
    return textOnLight
}

/**
 * This function is composable because the resource Font calls it makes must run in composition.
 */
@Composable
private fun createTypography(): Typography {
    // Each font file is registered with one weight, and a TextStyle's fontWeight later selects the
    // matching file from this family.
    val agenda = FontFamily(
        Font(
            FontScope.getMontserratLightFont(),
            FontWeight.Light
        ),
        Font(
            FontScope.getMontserratRegularFont(),
            FontWeight.Normal
        ),
        Font(
            FontScope.getMontserratMediumFont(),
            FontWeight.Medium
        ),
        Font(
            FontScope.getMontserratSemiboldFont(),
            FontWeight.SemiBold
        ),
        Font(
            FontScope.getMontserratBoldFont(),
            FontWeight.Bold
        ),
    )
    // Every style inherits the family through defaultFontFamily, so each entry sets only size and
    // weight; for example, h1 is 62 sp with the same weight as the first font above.
    return Typography(
        defaultFontFamily = agenda,
        h1 = TextStyle(
            fontSize = 62.sp,
            fontWeight = FontWeight.Light,
        ),
        h2 = TextStyle(
            fontSize = 50.sp,
            fontWeight = FontWeight.Light,
        ),
        h3 = TextStyle(
            fontSize = 38.sp,
            fontWeight = FontWeight.Normal,
        ),
        h4 = TextStyle(
            fontSize = 30.sp,
            fontWeight = FontWeight.Normal,
        ),
        h5 = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        ),
        h6 = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        ),
        subtitle1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        ),
        subtitle2 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        ),
        body1 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        ),
        body2 = TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
        ),
        button = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        ),
        caption = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
        ),
        overline = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Light,
        )
    )
}
