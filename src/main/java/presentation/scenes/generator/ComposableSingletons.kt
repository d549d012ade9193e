/*
 * Holds two composable lambdas for the generator scene: a decoration box that pads the text field,
 * and a renderer for a loaded UiState. The renderer casts the state's data to String and shows
 * nothing when that cast gives null. Otherwise it keeps an editable copy of the string in
 * remembered state and shows a copy button above a multi-line field that uses the decoration box.
 * Edits stay in that local state and are not written back to the UiState.
 */
package presentation.scenes.generator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import app.res.Res
import app.res.copy
import org.jetbrains.compose.resources.stringResource
import ui.base.CustomButton
import ui.state.UiState

/**
 * Both lambdas are stored as vals, so every use gets the same instance, and contentLambda passes
 * innerTextFieldLambda straight through as its decoration box.
 */
internal object ComposableSingletons {
    /**
     * Decoration box for the generator's text field: pads the inner field and aligns it to the start.
     */
    val innerTextFieldLambda: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
        { innerTextField ->
            Box(
                Modifier.padding(12.dp),
                contentAlignment = Alignment.CenterStart
            ) { innerTextField() }
        }

    /**
     * Content for a loaded state: a button that copies the text to the clipboard and a text field holding it.
     * Nothing is shown when the state does not carry a string.
     */
    val contentLambda: @Composable (data: UiState.Data<*>) -> Unit =
        { uiState ->
            val cardInfo = uiState.cast<String>()
            cardInfo?.let {
                // The clipboard is read here in composable scope because CompositionLocal.current
                // cannot be read inside the non-composable onClick callback.
                val clipboardManager = LocalClipboardManager.current
                // remember has no key, so the field is seeded from cardInfo only on first
                // composition; a later state with a different string does not reset it while this
                // content stays composed.
                var value by remember { mutableStateOf(TextFieldValue(cardInfo)) }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // onClick reads value when it is clicked, so it copies the user's edited text
                    // rather than the original cardInfo.
                    CustomButton(
                        text = stringResource(Res.string.copy).uppercase(),
                        onClick = { clipboardManager.setText(buildAnnotatedString { append(value.text) }) }
                    )
                    Spacer(Modifier.height(12.dp))
                    // The String overload is used, and each change is wrapped in a new
                    // TextFieldValue, so only the text part of value is ever read; singleLine
                    // false lets the user enter line breaks.
                    BasicTextField(
                        value = value.text,
                        onValueChange = { value = TextFieldValue(it) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = MaterialTheme.colorScheme.surfaceVariant,
                                shape = MaterialTheme.shapes.medium
                            ),
                        textStyle = LocalTextStyle.current.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start
                        ),
                        keyboardOptions = KeyboardOptions.Default,
                        singleLine = false,
                        cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface),
                        decorationBox = innerTextFieldLambda
                    )
                }
            }
        }
}
