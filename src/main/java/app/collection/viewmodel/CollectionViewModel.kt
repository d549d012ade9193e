/*
 * Builds suspend handlers that bind one SerieData and forward each incoming value to a matching
 * call action, and filters or maps EventBus event flows; filtering by payload type is meant to
 * come before the SerieData map.
 */
package app.collection.viewmodel

import domain.model.SmartAdd
import events.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

class CollectionViewModel {

    /**
     * Each call returns a fresh lambda that captures serie, and the SmartAdd arrives per
     * invocation.
     */
    internal fun collectSmartAddCollection(serie: SerieData): suspend (SmartAdd) -> Any? =
        { add -> callSmartAddCollections(serie, add) }

    // true and false each run their own action on the same serie
    internal fun collectBooleanChoice(serie: SerieData): suspend (Boolean) -> Any? =
        { value -> if (value) callDeselectAllCards(serie) else callDeselectAllSealed(serie) }

    /**
     * The Unit argument is ignored, so every emission triggers a full deselect.
     */
    internal fun collectResetCollection(serie: SerieData): suspend (Unit) -> Any? =
        { callDeselectAll(serie) }

    internal fun collectFavoriteLists(serie: SerieData): suspend (List<*>) -> Any? =
        { list -> callRefreshFavoriteLists(serie, list) }

    // Keeps only events whose payload is non-null and has the same class name as the given type.
    internal fun <T : Any> collectTypedFlow(
        events: Flow<EventBus.Event>,
        type: KClass<T>,
    ): Flow<EventBus.Event> =
        events.filter { event ->
            event.payload?.let { type.qualifiedName == it::class.qualifiedName } ?: false
        }

    /**
     * Every payload must be a non-null SerieData, or the cast throws.
     */
    internal fun collectSerieDataMapFlow(events: Flow<EventBus.Event>): Flow<SerieData> =
        events.map { event -> event.payload as SerieData }
}
