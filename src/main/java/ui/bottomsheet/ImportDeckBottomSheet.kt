/*
 * Shows a modal sheet where the user pastes a deck list and picks import options, then hands
 * everything to the caller in one callback. Four remembered state values hold the chosen database,
 * the low or high rarity choice, the switch and the pasted text. Each control writes only its own
 * value, and the chips read the selection back to decide how they look. Nothing is sent until the
 * import button is pressed; it is enabled only when the text is non-empty and passes text,
 * database, rarity flag and switch state, in that order, to onDeckUpload. Dismissal is left to the
 * sheet wrapper through onDismiss.
 */
package ui.bottomsheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.base.AppBottomSheet as ModalBottomSheetContent
import components.SettingRow
import domain.model.Constants
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.getFrenchDrawable as ic_database_french
import app.res.getEarthDrawable as ic_database_global
import app.res.getJapanDrawable as ic_database_japan
import app.res.import_deck
import app.res.import_switch_label
import app.res.label_french
import app.res.label_global
import app.res.label_japan

/**
 * Bottom sheet for importing deck list.
 * @param visible Whether the French database option is shown
 * @param onDeckUpload Callback when deck upload is triggered, with the deck text, the selected database,
 * the low rarity selection and the switch state
 * @param onDismiss Callback when bottom sheet dismisses
 */
@Composable
fun ImportDeckBottomSheet(
    visible: Boolean,
    onDeckUpload: (String, String, Boolean, Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    // Selected database key, starting at Constants.DATABASE_WORLD; the other chips set the
    // literals "french" and "japan", and this exact string is what onDeckUpload receives. It is
    // remembered here, outside the sheet content, so it lives as long as this composable stays
    // composed, and hiding the French chip through visible does not reset a "french" choice made
    // earlier.
    var country by remember { mutableStateOf(Constants.DATABASE_WORLD) }
    // True selects the Low Rarity chip and false the High Rarity chip; those two chips are the
    // only writers and set opposite values, so exactly one of them looks selected.
    var lowRarity by remember { mutableStateOf(true) }
    // Only .text is ever read; the field below works on plain strings and builds a fresh
    // TextFieldValue on each edit, so cursor and selection are not kept in this state.
    var searchText by remember { mutableStateOf(TextFieldValue("")) }
    // Import switch state, off by default, forwarded unchanged as the last upload argument.
    var switchOn by remember { mutableStateOf(false) }

    ModalBottomSheetContent(
        onDismiss = onDismiss
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Database chips share the width by equal weights: thirds when visible is true, halves
            // when the French chip is left out. Each chip follows one rule: the chip whose key
            // equals country is drawn at full opacity with a 1 dp onSurface border, and every
            // other chip is drawn at 0.7 alpha with no border.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
            ) {
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .let { if (country != Constants.DATABASE_WORLD) it.alpha(0.7f) else it },
                    shape = RoundedCornerShape(4.dp),
                    color = MaterialTheme.colors.onBackground,
                    border = if (country == Constants.DATABASE_WORLD) {
                        BorderStroke(1.dp, MaterialTheme.colors.onSurface)
                    } else {
                        null
                    },
                    elevation = 0.dp
                ) {
                    // clickable comes before padding, so the touch area and ripple cover the 10 dp
                    // vertical padding as well as the icon and label.
                    Row(
                        modifier = Modifier
                            .clickable { country = Constants.DATABASE_WORLD }
                            .padding(top = 10.dp, bottom = 10.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_database_global()),
                            contentDescription = "Global",
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.primaryVariant)
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = stringResource(Res.string.label_global).uppercase(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                Spacer(modifier = Modifier.size(10.dp))

                // The trailing 10 dp spacer sits inside this branch, so leaving out the French
                // chip also removes its gap and leaves one spacer between the other two chips.
                if (visible) {
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .let { if (country != "french") it.alpha(0.7f) else it },
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colors.onBackground,
                        border = if (country == "french") {
                            BorderStroke(1.dp, MaterialTheme.colors.onSurface)
                        } else {
                            null
                        },
                        elevation = 0.dp
                    ) {
                        Row(
                            modifier = Modifier
                                .clickable { country = "french" }
                                .padding(top = 10.dp, bottom = 10.dp)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_database_french()),
                                contentDescription = "French",
                                modifier = Modifier.size(20.dp),
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.primaryVariant)
                            )
                            Spacer(modifier = Modifier.size(8.dp))
                            Text(
                                text = stringResource(Res.string.label_french).uppercase(),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                    Spacer(modifier = Modifier.size(10.dp))
                }

                // Same selection test as the other chips, against the literal "japan"; for
                // example, after tapping Global, country equals DATABASE_WORLD, so this chip gets
                // alpha 0.7 and a null border.
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .let { if (country != "japan") it.alpha(0.7f) else it },
                    shape = RoundedCornerShape(4.dp),
                    color = MaterialTheme.colors.onBackground,
                    border = if (country == "japan") {
                        BorderStroke(1.dp, MaterialTheme.colors.onSurface)
                    } else {
                        null
                    },
                    elevation = 0.dp
                ) {
                    Row(
                        modifier = Modifier
                            .clickable { country = "japan" }
                            .padding(top = 10.dp, bottom = 10.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_database_japan()),
                            contentDescription = "Japan",
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.primaryVariant)
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = stringResource(Res.string.label_japan).uppercase(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }

            // The switch row sits between the database chips and the rarity chips; its title is
            // the upper-cased import_switch_label resource, and both text and accent colours use
            // onPrimary.
            SettingRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
                    .background(MaterialTheme.colors.onBackground),
                title = stringResource(Res.string.import_switch_label).uppercase(),
                minHeight = 40.dp,
                textColor = MaterialTheme.colors.onPrimary,
                accentColor = MaterialTheme.colors.onPrimary
            ) {
                // The weighted spacer takes the free space ahead of the switch, so the switch
                // lands at the end of the row content.
                Spacer(Modifier.weight(1f))
                // The switch is fully controlled: it shows switchOn and changes only when the
                // callback writes the new value back.
                Switch(
                    checked = switchOn,
                    onCheckedChange = { switchOn = it },
                    colors = SwitchDefaults.colors(uncheckedThumbColor = Color.White)
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
            ) {
                // The border and dimming tests are inverted between the two rarity chips. With
                // lowRarity true, this chip is bordered and at full opacity while the High Rarity
                // chip is dimmed to 0.7, and the reverse holds when it is false.
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .let { if (!lowRarity) it.alpha(0.7f) else it },
                    shape = RoundedCornerShape(4.dp),
                    color = MaterialTheme.colors.onBackground,
                    border = if (lowRarity) {
                        BorderStroke(1.dp, MaterialTheme.colors.onSurface)
                    } else {
                        null
                    },
                    elevation = 0.dp
                ) {
                    // Tapping sets lowRarity to true even when it already is, so repeated taps
                    // change nothing; padding here is 10 dp on all sides, unlike the vertical-only
                    // padding of the database chips.
                    Row(
                        modifier = Modifier
                            .clickable { lowRarity = true }
                            .padding(10.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ArrowDownward,
                            contentDescription = "Arrow Down",
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colors.primaryVariant
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = "Low Rarity".uppercase(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                Spacer(modifier = Modifier.size(10.dp))

                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .let { if (lowRarity) it.alpha(0.7f) else it },
                    shape = RoundedCornerShape(4.dp),
                    color = MaterialTheme.colors.onBackground,
                    border = if (!lowRarity) {
                        BorderStroke(1.dp, MaterialTheme.colors.onSurface)
                    } else {
                        null
                    },
                    elevation = 0.dp
                ) {
                    Row(
                        modifier = Modifier
                            .clickable { lowRarity = false }
                            .padding(10.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ArrowUpward,
                            contentDescription = "Arrow Upward",
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colors.primaryVariant
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = "High Rarity".uppercase(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }

            // Arguments follow the callback's declared order: deck text, database key, low rarity
            // flag, switch state. The text is passed as typed, without trimming, and enabled is a
            // plain non-empty test, so a field holding only spaces or newlines still enables the
            // button.
            Button(
                onClick = { onDeckUpload.invoke(searchText.text, country, lowRarity, switchOn) },
                modifier = Modifier.fillMaxWidth(),
                enabled = searchText.text.isNotEmpty(),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                contentPadding = ButtonDefaults.ContentPadding
            ) {
                // Label and base colour are resolved inside the button content, so the dimmed
                // colour below follows the same emptiness test as enabled.
                val label = stringResource(Res.string.import_deck).uppercase()
                val textColor = MaterialTheme.colors.primary
                Text(
                    text = label,
                    // Dimmed while there is no deck text to upload
                    color = if (searchText.text.isNotEmpty()) textColor else textColor.copy(alpha = 0.3f),
                    style = MaterialTheme.typography.button
                )
            }
            Spacer(modifier = Modifier.size(12.dp))

            // Shared style for the typed text and the placeholder, built on the ambient
            // LocalTextStyle; the placeholder derives from it at half alpha, so both render at the
            // same size and weight.
            val textStyle = LocalTextStyle.current.copy(
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )
            // Multi-line input sized between 15 and 20 lines; past 20 lines the field scrolls
            // instead of growing. Each edit replaces searchText, which recomposes the button's
            // enabled state and the placeholder test.
            BasicTextField(
                value = searchText.text,
                onValueChange = { searchText = TextFieldValue(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.onBackground, MaterialTheme.shapes.small),
                textStyle = textStyle,
                keyboardOptions = KeyboardOptions.Default,
                singleLine = false,
                maxLines = 20,
                minLines = 15,
                cursorBrush = SolidColor(MaterialTheme.colors.onSurface),
                decorationBox = { innerTextField ->
                    Box(modifier = Modifier.padding(12.dp)) {
                        // Example deck formats shown while the field is empty
                        if (searchText.text.isEmpty()) {
                            // The placeholder shows two example layouts, count-prefixed lines or a
                            // bracketed list of quoted codes; it is drawn in the same padded Box
                            // as the input, so it lines up with the cursor.
                            Text(
                                text = "1xOP01-001\n4xOP01-004\n...\n\nor\n\n[\"OP01-001\",\"OP01-004\",...]",
                                fontSize = 14.sp,
                                style = textStyle.copy(color = textStyle.color.copy(alpha = 0.5f))
                            )
                        }
                        // innerTextField is called after the placeholder so the editable text
                        // draws on top; it must be invoked exactly once for the field to appear
                        // and take input.
                        innerTextField()
                    }
                }
            )
        }
    }
}
