package taltetix

import androidx.compose.runtime.Composable

// Holds the composable lambda that renders the deck meta header
object TalteTixComposables {
  /**
   * Initialized from TalteTixContentLambda.content when this object first loads, so both hold the
   * same lambda.
   */
  val talteTixLambda: @Composable () -> Unit = TalteTixContentLambda.content
}
