/*
 * Shows a bottom sheet where the user can view, edit and copy a deck as text in either of two
 * formats taken from a NorsaRen. Two pieces of remembered state drive it: the selected tab index
 * and the text in the field. Clicking a tab overwrites the text with that tab's string and then
 * sets the index, while typing changes only the text. The copy button reads the text at the moment
 * it is clicked, and the whole sheet sits inside BaseBottomSheet, which receives onDismiss.
 */
package ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import org.jetbrains.compose.resources.stringResource
import domain.model.NorsaRen
import app.res.Res
import app.res.deck_copy
import ui.base.AppBottomSheet as BaseBottomSheet
import ui.base.CustomButton

/**
 * norsaRen supplies the two strings, format1 and format2, and onDismiss is passed unchanged to
 * BaseBottomSheet.
 */
@Composable
fun ExportDeckBottomSheet(
    norsaRen: NorsaRen,
    onDismiss: () -> Unit
) {
    // Only 0 (Format 1) and 1 (Format 2) are ever written here. Because it lives in remember, it
    // survives recomposition but resets when the sheet leaves composition.
    val selectedTabIndex = remember { mutableStateOf(0) }
    // This is read during composition and then captured by the copy button's onClick lambda.
    val clipboardManager = LocalClipboardManager.current
    // Seeded with format1 to match the initial tab index 0. The key of remember is empty, so a new
    // norsaRen passed to an already shown sheet keeps the old text until a tab is clicked.
    val textFieldValue = remember { mutableStateOf(TextFieldValue(norsaRen.format1)) }
    // Nothing in this function calls onDismiss itself, so copying the text does not close the
    // sheet.
    BaseBottomSheet(onDismiss = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Copies whatever is currently in the field, edits included, not the untouched
            // norsaRen string.
            CustomButton(
                modifier = Modifier,
                text = stringResource(Res.string.deck_copy).uppercase(),
                onClick = {
                    clipboardManager.setText(buildAnnotatedString { append(textFieldValue.value.text) })
                },
            )
            Spacer(Modifier.height(12.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                color = MaterialTheme.colors.surface,
                elevation = 0.dp
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The indicator follows selectedTabIndex.value, which only the two Tab clicks
                    // change.
                    TabRow(
                        selectedTabIndex = selectedTabIndex.value,
                        modifier = Modifier.fillMaxWidth(),
                        backgroundColor = MaterialTheme.colors.surface
                    ) {
                        // Clicking the tab that is already selected still replaces the text, so
                        // edits are lost. For example, if the user edits Format 1 and taps Format
                        // 1 again, the field goes back to norsaRen.format1.
                        Tab(
                            selected = selectedTabIndex.value == 0,
                            onClick = {
                                textFieldValue.value = TextFieldValue(norsaRen.format1)
                                selectedTabIndex.value = 0
                            },
                            text = { Text("Format 1") }
                        )
                        // Only one text is kept, so switching to Format 2 throws away any edits
                        // made under Format 1, and switching back shows the original format1
                        // string.
                        Tab(
                            selected = selectedTabIndex.value == 1,
                            onClick = {
                                textFieldValue.value = TextFieldValue(norsaRen.format2)
                                selectedTabIndex.value = 1
                            },
                            text = { Text("Format 2") }
                        )
                    }
                    // The field and the placeholder share this style, so the placeholder differs
                    // only in its colour, which is onSurface at 0.5 alpha.
                    val textStyle = LocalTextStyle.current.copy(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                    // The field takes a plain String, and each change is wrapped in a new
                    // TextFieldValue, so only the text is stored in state. heightIn caps the
                    // height at 360.dp whatever the line count between minLines 15 and maxLines
                    // 30.
                    BasicTextField(
                        value = textFieldValue.value.text,
                        onValueChange = { textFieldValue.value = TextFieldValue(it) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 360.dp)
                            .background(color = MaterialTheme.colors.surface),
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions.Default,
                        singleLine = false,
                        maxLines = 30,
                        minLines = 15,
                        cursorBrush = SolidColor(MaterialTheme.colors.onSurface),
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier.padding(12.dp)
                            ) {
                                // Placeholder showing the accepted import formats
                                if (textFieldValue.value.text.isEmpty()) {
                                    // This is drawn inside the same padded Box as the real text,
                                    // so it overlaps the cursor position and disappears as soon as
                                    // one character is typed.
                                    Text(
                                        text = "1xOP01-001\n" +
                                            "4xOP01-004\n" +
                                            "...\n\n" +
                                            "or\n\n" +
                                            "[\"OP01-001\",\"OP01-004\",...]",
                                        fontSize = 14.sp,
                                        style = textStyle.copy(color = textStyle.color.copy(alpha = 0.5F))
                                    )
                                }
                                // The editable text is rendered only through this call, and it
                                // comes after the placeholder so that it is drawn on top of it.
                                innerTextField()
                            }
                        }
                    )
                }
            }
        }
    }
}
