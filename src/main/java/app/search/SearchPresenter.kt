package app.search

import domain.model.FilterSearch
import domain.model.base.Quadruple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ui.state.UiState
import kotlin.reflect.KClass

class SearchPresenter {

    // Passes on only the success states whose data is of the given class.
    private class TypedSearchFlowD(
        private val flow: Flow<Any>,
        private val clazz: KClass<*>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(TypedSearchCollectorD(collector, clazz))
        }

        private class TypedSearchCollectorD(
            private val collector: FlowCollector<Any>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Any value that isn't a UiState.Success throws ClassCastException here; only
                // success states may reach this collector.
                val uiState = value as UiState.Success<*>
                val data = uiState.data
                // This needs exact class equality by qualified name, so subtypes are rejected and
                // null data is dropped.
                if (data != null && clazz.qualifiedName == data::class.qualifiedName) {
                    collector.emit(value)
                }
            }
        }
    }

    // Emits the search data carried by each success state.
    private class SearchDataUnwrapFlowE(
        private val flow: Flow<Any>
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            flow.collect(SearchDataUnwrapCollectorE(collector))
        }

        private class SearchDataUnwrapCollectorE(
            private val collector: FlowCollector<SearchData>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Both casts throw if the state isn't a success or its data isn't SearchData,
                // including when the data is null.
                val uiState = value as UiState.Success<*>
                collector.emit(uiState.data as SearchData)
            }
        }
    }

    // Emits the search data carried by each success state.
    private class SearchDataUnwrapFlowD(
        private val flow: Flow<Any>
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            flow.collect(SearchDataUnwrapCollectorD(collector))
        }

        private class SearchDataUnwrapCollectorD(
            private val collector: FlowCollector<SearchData>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // This throws on a non-success state or on data that isn't SearchData; a typed
                // filter before it keeps only matching data.
                val uiState = value as UiState.Success<*>
                collector.emit(uiState.data as SearchData)
            }
        }
    }

    // Passes on only the success states whose data is of the given class.
    private class TypedSearchFlowB(
        private val flow: Flow<Any>,
        private val clazz: KClass<*>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(TypedSearchCollectorB(collector, clazz))
        }

        private class TypedSearchCollectorB(
            private val collector: FlowCollector<Any>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The cast throws for non-success states; upstream must send only UiState.Success
                // values.
                val uiState = value as UiState.Success<*>
                val data = uiState.data
                // This is an exact qualified-name match, so subclasses of clazz and null data
                // never pass.
                if (data != null && clazz.qualifiedName == data::class.qualifiedName) {
                    collector.emit(value)
                }
            }
        }
    }

    // Emits the search data carried by each success state.
    private class SearchDataUnwrapFlowC(
        private val flow: Flow<Any>
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            flow.collect(SearchDataUnwrapCollectorC(collector))
        }

        private class SearchDataUnwrapCollectorC(
            private val collector: FlowCollector<SearchData>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // This throws ClassCastException on a non-success state or non-SearchData payload,
                // including null data.
                val uiState = value as UiState.Success<*>
                collector.emit(uiState.data as SearchData)
            }
        }
    }

    // Passes on only the success states whose data is of the given class.
    private class TypedSearchFlowC(
        private val flow: Flow<Any>,
        private val clazz: KClass<*>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(TypedSearchCollectorC(collector, clazz))
        }

        private class TypedSearchCollectorC(
            private val collector: FlowCollector<Any>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Non-success values fail this cast with ClassCastException rather than being
                // filtered.
                val uiState = value as UiState.Success<*>
                val data = uiState.data
                // This matches by exact qualified name, so subtypes don't pass and null data is
                // dropped.
                if (data != null && clazz.qualifiedName == data::class.qualifiedName) {
                    collector.emit(value)
                }
            }
        }
    }

    // Emits the search data carried by each success state.
    private class SearchDataUnwrapFlowB(
        private val flow: Flow<Any>
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            flow.collect(SearchDataUnwrapCollectorB(collector))
        }

        private class SearchDataUnwrapCollectorB(
            private val collector: FlowCollector<SearchData>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The casts fail for any state other than a success holding SearchData.
                val uiState = value as UiState.Success<*>
                collector.emit(uiState.data as SearchData)
            }
        }
    }

    private class SearchDataUnwrapFlow(
        private val flow: Flow<Any>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(SearchDataMapCollector(collector))
        }
    }

    // Passes on only the success states whose data is of the given class.
    private class TypedSearchFlow(
        private val flow: Flow<Any>,
        private val clazz: KClass<*>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(TypedSearchCollector(collector, clazz))
        }

        private class TypedSearchCollector(
            private val collector: FlowCollector<Any>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any> {
            /**
             * The cast expects every upstream value to be a UiState.Success; any other state
             * throws ClassCastException here instead of being skipped.
             */
            override suspend fun emit(value: Any) {
                val uiState = value as UiState.Success<*>
                val data = uiState.data
                // This is an exact match on qualified names, so subclasses of clazz don't pass,
                // and success states with null data are always dropped.
                if (data != null && clazz.qualifiedName == data::class.qualifiedName) {
                    collector.emit(value)
                }
            }
        }
    }

    // Runs the search for the given quadruple and emits everything it produces.
    private class QuadrupleSearchFlow(
        private val presenter: SearchPresenter
    ) {
        suspend fun create(collector: FlowCollector<Any>, value: Any) {
            // The generic arguments are unchecked at runtime, so a Quadruple with other component
            // types passes this cast and fails only when a component is used.
            val (first, second, third, fourth) = value as Quadruple<String, Boolean, String, FilterSearch>
            val flow = presenter.searchAndFilterCardsSuspend(
                first,
                second,
                third,
                fourth
            )
            // This suspends until the search flow completes, so create doesn't return while
            // results are still being emitted.
            collector.emitAll(flow)
        }
    }

    private class SearchResultFlow(
        private val view: SearchView,
        private val presenter: SearchPresenter
    ) {
        suspend fun create(collector: FlowCollector<Any>, data: SearchData) {
            // The view's search flow is collected once per call, so each SearchData starts its own
            // filter and card pipeline.
            val searchFlow = view.getSearchFlow()
            val filterFlow = SearchFilterFlow(searchFlow, data)
            val combined = Ga.h_2.P(filterFlow, SearchCardsFlow(null, presenter, data))
            // This suspends until the combined flow completes and forwards all of its values to
            // the collector.
            collector.emitAll(combined)
        }
    }
}
