/*
 * The admin generator screen. A remembered MutableStateFlow starts as Loading. An effect runs
 * CardDataPipeline on the IO dispatcher, encodes its list of TalteTixDTO as a JSON string, and
 * writes that as Content. Any failure becomes Error with the throwable's message, or its text when
 * there is no message. RenderUiStateToolbar renders this state.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.presentation.extensions.buildJsonConfig
import app.pricing.CardDataPipeline
import data.net.dto.TalteTixDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject
import presentation.scenes.generator.ComposableSingletons
import ui.state.RenderUiStateToolbar
import ui.state.UiState

/** The admin data tools: runs the CardDataPipeline and shows what it generated as JSON, with its copy button. */
class GeneratorContent(private val navController: NavController) {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope) {
        val pipeline: CardDataPipeline = koinInject()
        val state = remember { MutableStateFlow<UiState<*>>(UiState.Loading()) }
        // The key never changes, so the pipeline runs once per entry into the composition; leaving
        // cancels the collection.
        LaunchedEffect(NavScreen.Generator.route) {
            withContext(Dispatchers.IO) {
                // The explicit type arguments let the catch below emit an Error into the same flow
                // as the Content.
                pipeline(Unit).map<List<TalteTixDTO>, UiState<*>> { UiState.Content(buildJsonConfig(true).encodeToString(it)) }
                    .catch { emit(UiState.Error(it.message ?: it.toString())) }
                    .collect { state.value = it }
            }
        }
        RenderUiStateToolbar(state, title = NavScreen.Generator.route, onBack = { navController.popBackStack() }) {
            ComposableSingletons.contentLambda(it as UiState.Content<*>)
        }
    }
}
