/*
 * Shows a bottom sheet asking how many times to add the current selection, and reports the chosen
 * number back to the caller. The heading and subtitle strings depend on isMultipleSelect and on
 * whether selectedCount is above one. The heading's "%X" placeholder is filled with selectedCount.
 * A local counter, changed only by the minus and plus circles and kept between 1 and 99, is the
 * value passed to onAddAll. Cancel and a dismiss of the sheet both go to onDismiss. Add does not
 * close the sheet itself, so the caller decides what happens after onAddAll.
 */
package ui.bottomsheet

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.base.AppBottomSheet
import org.jetbrains.compose.resources.stringResource
import app.res.Strings
import app.res.create_this_item_in_bulk
import app.res.selected_x_count_as_all
import app.res.selected_x_count_as_alls
import app.res.selected_x_skin_tone_count_as_all
import app.res.selected_x_skin_tone_count_as_alls
import app.res.this_item_will_be_added

/**
 * selectedCount only picks singular or plural wording and fills the heading. The copy count the
 * user picks comes back separately through onAddAll.
 */
@Composable
fun MultiSelectAddBottomSheet(
    isMultipleSelect: Boolean,
    selectedCount: Int,
    onDismiss: () -> Unit,
    onAddAll: (Int) -> Unit,
) {

    // The counter starts at 1 and is held with remember. It survives recomposition but starts over
    // at 1 each time the sheet enters composition again.
    var addCount by remember { mutableStateOf(1) }

    AppBottomSheet(
        onDismiss = onDismiss,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The count is put in by a literal replace of "%X" instead of a format argument, so a
            // resource without that exact token shows no number.
            Text(
                text = stringResource(
                    if (isMultipleSelect) {
                        // Only counts above one take the plural string; 0 and 1 both use the
                        // singular. For example, selectedCount 3 with isMultipleSelect false gives
                        // selected_x_count_as_alls with "%X" replaced by "3".
                        if (selectedCount > 1) {
                            Strings.selected_x_skin_tone_count_as_alls
                        } else {
                            Strings.selected_x_skin_tone_count_as_all
                        }
                    } else {
                        if (selectedCount > 1) {
                            Strings.selected_x_count_as_alls
                        } else {
                            Strings.selected_x_count_as_all
                        }
                    }
                ).replace("%X", selectedCount.toString()),
                color = MaterialTheme.colors.primaryVariant,
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 40.dp, end = 40.dp),
            )

            Spacer(Modifier.size(16.dp))

            Text(
                text = stringResource(
                    if (isMultipleSelect) {
                        // The subtitle ignores selectedCount and depends only on isMultipleSelect.
                        Strings.create_this_item_in_bulk
                    } else {
                        Strings.this_item_will_be_added
                    }
                ),
                color = MaterialTheme.colors.primaryVariant,
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 40.dp, end = 40.dp),
            )

            Spacer(Modifier.size(22.dp))

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .graphicsLayer {
                            clip = true
                            shape = CircleShape
                        }
                        .background(Color.White)
                        .clickable {
                            // This sets the lower bound. At 1 a tap does nothing, so onAddAll
                            // never gets less than 1 from this sheet.
                            if (addCount > 1) addCount--
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Default.Remove,
                        contentDescription = "Remove",
                        tint = Color.Black,
                    )
                }

                // The fixed 60dp width keeps the two circles from shifting when the number grows
                // from one digit to two, such as 9 to 10.
                Text(
                    text = addCount.toString(),
                    modifier = Modifier
                        .width(60.dp),
                    color = MaterialTheme.colors.primaryVariant,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )

                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .graphicsLayer {
                            clip = true
                            shape = CircleShape
                        }
                        .background(Color.White)
                        .clickable {
                            // This sets the upper bound. From 98 one tap reaches 99, and further
                            // taps are ignored, so the text never needs more than two digits.
                            if (addCount < 99) addCount++
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = "Add",
                        tint = Color.Black,
                    )
                }
            }

            Spacer(Modifier.size(22.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The two weight(1f) boxes split the leftover width equally around the 40dp
                // spacer. CenterEnd here and CenterStart on the other box pull both buttons toward
                // the middle.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // onDismiss is passed straight through, so Cancel throws away the chosen
                    // count.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.widthIn(min = 120.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF222222)),
                        contentPadding = ButtonDefaults.ContentPadding,
                    ) {
                        Text(text = "Cancel")
                    }
                }

                Spacer(Modifier.size(40.dp))

                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // addCount is read when the click happens, so the callback gets the value
                    // currently on screen, not the one from the first composition.
                    Button(
                        onClick = { onAddAll(addCount) },
                        modifier = Modifier.widthIn(min = 120.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                        contentPadding = ButtonDefaults.ContentPadding,
                    ) {
                        Text(text = "Add")
                    }
                }
            }
        }
    }
}
