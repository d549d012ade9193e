/*
 * Filters UI states by the type of their data, unwraps SerieData, and builds suspend handlers
 * bound to a SerieData. TypeFilterFlow installs a TypeFilterCollector on each collect, which
 * forwards matching states unchanged. getSerieData wraps a flow so SerieDataCollector passes on
 * only the data. Each handler factory captures a SerieData and forwards its argument, with it, to
 * a CollectionViewModel method.
 */
package app.collection.viewmodel

import domain.model.Card
import domain.model.Collection
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

// Passes on only states whose data has the same class name as kClass.
class TypeFilterFlow(
    private val flow: Flow<Any>,
    private val kClass: KClass<*>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(TypeFilterCollector(collector, kClass))
    }
}

class TypeFilterCollector(
    private val collector: FlowCollector<Any>,
    private val kClass: KClass<*>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Every upstream value must be a UiState.Success; any other value throws
        // ClassCastException and ends the collection.
        val data = (value as UiState.Success<*>).data
        // States with null data are dropped, and matching compares the classes themselves.
        if (data != null && kClass == data::class) {
            collector.emit(value)
        }
    }
}

class SerieDataCollector(
    private val collector: FlowCollector<SerieData>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws unless the data is a SerieData.
        val d = (value as UiState.Success<*>).data as SerieData
        collector.emit(d)
    }
}

// Maps each state to the SerieData it carries.
fun Flow<Any>.getSerieData(): Flow<SerieData> = object : Flow<SerieData> {
    override suspend fun collect(collector: FlowCollector<SerieData>) {
        this@getSerieData.collect(SerieDataCollector(collector))
    }
}

fun CollectionViewModel.collectionWithFlagHandler(
    serieData: SerieData
): suspend (Pair<Collection, Boolean>) -> Any? =
    { (collection, flag) -> loadCollection(serieData, collection, flag) }

fun CollectionViewModel.collectionHandler(
    serieData: SerieData
): suspend (Collection) -> Any? =
    { collection -> updateCollection(serieData, collection) }

/**
 * true calls showEnabled, false calls showDisabled.
 */
fun CollectionViewModel.flagHandler(
    serieData: SerieData
): suspend (Boolean) -> Any? =
    { enabled -> if (enabled) showEnabled(serieData) else showDisabled(serieData) }

fun CollectionViewModel.cardHandler(
    serieData: SerieData
): suspend (Card) -> Any? =
    { card -> selectCard(serieData, card) }

fun CollectionViewModel.sealedHandler(
    serieData: SerieData
): suspend (Sealed) -> Any? =
    { sealed -> selectSealed(serieData, sealed) }
