package presentation.scenes.sealeddetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import domain.model.Collection
import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import org.koin.compose.koinInject
import ui.base.Error
import ui.base.Toolbar
import ui.base.isFrench
import ui.state.UiState

/** The sealed detail screen's state and the user's requests, for SealedDetailPresenter. */
private class SealedDetailViewState(private val sealedId: String, private val serieId: String?, private val isFrench: Boolean) : SealedDetailView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    val removeCollection = MutableSharedFlow<Collection>(extraBufferCapacity = 8)
    val updatePrice = MutableSharedFlow<Price>(extraBufferCapacity = 8)

    override fun filters(): Flow<Triple<String, String?, Boolean>> = SealedDetailFlowCollector(state.take(1), sealedId, serieId, isFrench)
    override fun removeCollectionIntent(): Flow<Collection> = removeCollection
    override fun updatePriceIntent(): Flow<Price> = updatePrice
}

/**
 * A sealed item (booster box, deck...): its pictures, its serie, its price, the cards it holds (a click opens the
 * card) and its collection entries; add opens the entry editor.
 */
@Composable
fun SealedDetailScreen(
    sealedId: String,
    sealedName: String,
    serieId: String?,
    addSealedToCollection: (String, String, String) -> Unit,
    addCardToCollection: (String, String, String) -> Unit,
    onCardSelected: (Pair<String, String>) -> Unit,
    logString: (String) -> Unit,
    goToHome: () -> Unit,
    onBackClick: () -> Unit,
    presenter: SealedDetailPresenter = koinInject(),
) {
    val isFrench = isFrench()
    val view = remember(sealedId) { SealedDetailViewState(sealedId, serieId, isFrench) }
    DisposableEffect(presenter, view) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    val data = (state as? UiState.Content<*>)?.data as? SealedDetailData
    val dataState = rememberUpdatedState(data)
    Scaffold(topBar = { Toolbar(title = data?.sealed?.name ?: sealedName, onBack = onBackClick) }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            val error = state as? UiState.Error
            when {
                data != null -> Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    val sealed = data.sealed
                    val pictures = remember(sealed) { sealedDetailContent(sealed, dataState) }
                    Box(Modifier.height(250.dp)) { pictures() }
                    Text(data.serieName)
                    val price = sealed.price
                    Text(if (price == null || !price.isNotEmpty()) "No price" else "Cardmarket: trend ${price.cmTrend ?: "-"} · low ${price.cmLow ?: "-"}")
                    (if (isFrench) sealed.frenchExplanation ?: sealed.explanation else sealed.explanation)?.let { Text(it) }
                    Text("Cards: ${sealed.cards.size}", fontWeight = FontWeight.Bold)
                    sealed.cards.forEach { card ->
                        Text(card.name, Modifier.clickable { logString("card"); onCardSelected(card.id to card.name) }, color = MaterialTheme.colors.primary)
                    }
                    Text("In collection: ${sealed.collections.size}", fontWeight = FontWeight.Bold)
                    sealed.collections.forEach { collection ->
                        TextButton(onClick = { view.removeCollection.tryEmit(collection) }) {
                            Text("${collection.language} · remove")
                        }
                    }
                    TextButton(onClick = { addSealedToCollection(sealed.id, sealed.name, data.serieId) }) {
                        ComposableSingletons.addButtonContent()
                        Text("Add to collection")
                    }
                }
                error != null -> Error(error.message)
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}
