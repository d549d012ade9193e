/*
 * Renders a dialog for renaming a favorite list, holding the edited name in local state that
 * starts from the list's current name. Typed text reaches that state through the field's change
 * handler, which rejects any edit longer than 30 characters. The confirm button passes onEdit a
 * copy of the list with only the name replaced, while Cancel calls onDismiss, the same callback
 * handed to DefaultDialog. Both buttons read the same draft state, so the confirm button enables
 * and disables as the user types.
 */
package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.FavoriteList
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.cancel
import app.res.edit_list
import app.res.item_name

@Composable
fun EditFavoriteListDialog(
    favoriteList: FavoriteList,
    onEdit: (FavoriteList) -> Unit,
    onDismiss: () -> Unit
) {
    // The remember call has no keys, so the draft is seeded only once. If the caller passes a
    // different list while this dialog stays composed, the field keeps showing the earlier text.
    var draft by remember { mutableStateOf(TextFieldValue(favoriteList.name)) }

    DefaultDialog(
        onDismiss = onDismiss,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(Res.string.edit_list),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )

                Spacer(modifier = Modifier.size(20.dp))

                // The field and its placeholder share this one style. The placeholder only changes
                // the color alpha to 0.5, so both texts line up at the same size and weight.
                val textStyle = LocalTextStyle.current.copy(
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )

                Row(
                    modifier = Modifier.height(40.dp)
                ) {
                    // weight(1f) gives the field whatever width the Row has left after the 12dp
                    // spacer and the 45dp Surface.
                    BasicTextField(
                        value = draft.text,
                        onValueChange = {
                            // List names are limited to 30 characters
                            if (it.length <= 30) {
                               // A rejected edit leaves the draft untouched rather than cutting it
                               // down. For example, pasting 5 characters into a 28-character name
                               // gives 33, which is over 30, so the whole paste is ignored. Only
                               // the string is kept, since the field is bound to draft.text rather
                               // than to the full TextFieldValue.
                               draft = TextFieldValue(it)
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(
                                color = MaterialTheme.colors.background,
                                shape = MaterialTheme.shapes.small
                            ),
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions.Default,
                        singleLine = true,
                        cursorBrush = SolidColor(MaterialTheme.colors.onBackground),
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier.padding(12.dp),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // The hint shows only while the draft is empty. It sits in the
                                // same Box as the inner field, so the cursor appears over it at
                                // the start position.
                                if (draft.text.isEmpty()) {
                                    Text(
                                        text = stringResource(Res.string.item_name),
                                        fontSize = 14.sp,
                                        style = textStyle.copy(color = textStyle.color.copy(alpha = 0.5f))
                                    )
                                }
                                innerTextField()
                            }
                        }
                    )
                    Spacer(modifier = Modifier.size(12.dp))
                    // This Surface has a fixed 45dp width and fills the 40dp row height, so it
                    // matches the field beside it. Its content block is empty.
                    Surface(
                        modifier = Modifier
                            .width(45.dp)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colors.background,
                        elevation = 0.dp
                    ) {
                    }
                }
                Spacer(modifier = Modifier.size(20.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel sends no data back. The caller learns only that the dialog was
                    // dismissed, and the list keeps its old name.
                    Button(
                        onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF222222)),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) {
                        Text(text = stringResource(Res.string.cancel))
                    }
                    Spacer(modifier = Modifier.size(40.dp))
                    // This button enables whenever the draft has at least one character. A name
                    // made only of spaces is non-empty, so it is accepted and passed on unchanged.
                    Button(
                        enabled = draft.text.isNotEmpty(),
                        onClick = {
                            onEdit(
                                favoriteList.copy(
                                    name = draft.text
                                )
                            )
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                        contentPadding = ButtonDefaults.ContentPadding
                    ) {
                        // The confirm label reuses the edit_list string, so the button text always
                        // matches the dialog title.
                        Text(text = stringResource(Res.string.edit_list))
                    }
                }
            }
        }
    )
}
