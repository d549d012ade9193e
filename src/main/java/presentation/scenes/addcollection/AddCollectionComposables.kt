/*
 * Stores composable lambdas that forward to the counter labels and to the padded box that wraps a
 * text field's inner slot.
 */
package presentation.scenes.addcollection

import androidx.compose.runtime.Composable

object AddCollectionComposables {
    val labelsLambda: @Composable () -> Unit = { CounterLabelsComposable.Content() }
    val innerTextFieldLambda: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        InnerTextFieldComposable.Content(innerTextField)
    }
}
