/*
 * Shows a dialog for naming a new favorite list, with a single-line name field capped at 30
 * characters, a favorite icon beside it, and Cancel and Create buttons. The typed name lives in
 * one remembered MutableState<TextFieldValue>. The field writes that state, the placeholder
 * decoration reads it, and the Create button reads it both for its enabled flag and for the name
 * it submits. Cancel calls onDismiss directly, while Create passes the current text through
 * onCreateClicked to FavoriteList.create and hands the result to onCreate. Both extension
 * properties on MutableState only forward to its value, so every read and write reaches that one
 * state.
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
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.FavoriteList
import app.res.R

@Composable
fun CreateFavoriteListDialog(onCreate: (FavoriteList) -> Unit, onDismiss: () -> Unit) {
    // Remembered so the typed name survives recomposition; starting empty keeps Create disabled
    // and the placeholder visible until the first character is typed.
    val favoriteList = remember { mutableStateOf(TextFieldValue("")) }
    DefaultDialog(onDismiss = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.create_favorite_list),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.size(20.dp))
            // Shared by the field and its placeholder so both use the same size, weight and
            // alignment; the placeholder only lowers the alpha of this color.
            val nameStyle = LocalTextStyle.current.copy(
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            Row(modifier = Modifier.height(40.dp)) {
                // Only the text of the stored TextFieldValue is passed in and written back. An
                // edit is rejected whole rather than truncated, so pasting 7 characters into a
                // 28-character name leaves the 28-character name unchanged.
                BasicTextField(
                    value = favoriteList.favoriteListValue.text,
                    // names longer than 30 characters are not accepted
                    onValueChange = { if (it.length <= 30) favoriteList.favoriteListValue = TextFieldValue(it) },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(MaterialTheme.colors.surface, MaterialTheme.shapes.small),
                    textStyle = nameStyle,
                    keyboardOptions = KeyboardOptions.Default,
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colors.onSurface),
                    decorationBox = { NameFieldDecoration(nameStyle, favoriteList).renderInnerTextField(it) }
                )
                Spacer(modifier = Modifier.size(12.dp))
                // A fixed 45dp-wide tile at the field's 40dp height showing the favorite icon; it
                // has no click handler and no content description.
                Surface(
                    modifier = Modifier
                        .width(45.dp)
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(4.dp),
                    color = MaterialTheme.colors.surface,
                    elevation = 0.dp,
                    content = { Icon(Icons.Default.Favorite, contentDescription = null) }
                )
            }
            Spacer(modifier = Modifier.size(20.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Button(
                    onClick = onDismiss,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF222222)),
                    contentPadding = ButtonDefaults.TextButtonContentPadding,
                    content = { Text(stringResource(R.string.cancel)) }
                )
                Spacer(modifier = Modifier.size(40.dp))
                // Enabled only while the name has at least one character, so onCreateClicked never
                // runs on empty text, though a name of only spaces still enables it.
                Button(
                    onClick = { onCreateClicked(onCreate, favoriteList) },
                    enabled = favoriteList.favoriteListValue.text.isNotEmpty(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                    contentPadding = ButtonDefaults.TextButtonContentPadding,
                    content = { Text(stringResource(R.string.create)) }
                )
            }
        }
    }
}

/**
 * Reads and writes the state's value directly; favoriteListValue forwards to this property, so
 * both names refer to the same value.
 */
private var MutableState<TextFieldValue>.favoriteList: TextFieldValue
    inline get() = value
    inline set(value) {
        this.value = value
    }

private var MutableState<TextFieldValue>.favoriteListValue: TextFieldValue
    inline get() = favoriteList
    inline set(value) {
        favoriteList = value
    }

/**
 * Reads the text at click time, not when the dialog was composed, and builds the list with
 * FavoriteList.create; this path does not call onDismiss.
 */
private fun onCreateClicked(
    onCreate: (FavoriteList) -> Unit,
    favoriteList: MutableState<TextFieldValue>
) =
    onCreate(FavoriteList.create(favoriteList.favoriteListValue.text))

/**
 * Builds the field's decoration, with 12dp inner padding, start-aligned content, and the
 * placeholder under the inner text field while the name is empty.
 */
private class NameFieldDecoration(
    private val style: TextStyle,
    private val favoriteList: MutableState<TextFieldValue>
) {
    @Composable
    fun renderInnerTextField(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.padding(12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // placeholder shown while the field is empty
            if (favoriteList.favoriteListValue.text.isEmpty()) {
                Text(
                    stringResource(R.string.favorite_list_name),
                    fontSize = 14.sp,
                    style = style.copy(color = style.color.copy(alpha = 0.5f))
                )
            }
            // BasicTextField needs this called once to show its text and cursor; calling it after
            // the placeholder draws the input on top of it.
            innerTextField()
        }
    }
}
