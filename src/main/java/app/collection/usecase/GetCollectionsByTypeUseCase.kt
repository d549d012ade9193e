/*
 * Turns the repository's stream of collections into a stream of results from
 * CollectionCardsUseCase, narrowed to one country type. TypeFilteredFlow wraps the source flow and
 * routes every emission through TypeFilterCollector. That collector keeps the entries matching the
 * requested type and drops any where isSell() or isOpen() is true before forwarding the list.
 * flatMapLatest then passes each filtered list to the cards use case without duplicates. A
 * newer list cancels the work still running for the previous one.
 */
package app.collection.usecase

import app.collection2.CollectionCardsUseCase
import app.remote.api.CardApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Collection
import domain.model.Sealed
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.TypeCollectionEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest

class  GetCollectionsByTypeUseCase(
    private val collectionRepository: CardApi,
    private val getAllCardsAndSealedFromCollection: CollectionCardsUseCase,
    logger: Logger
) : BaseUseCase<TypeCollectionEnum, Flow<Pair<List<Card>, List<Sealed>>>>(logger) {

    override suspend fun execute(param: TypeCollectionEnum): Flow<Pair<List<Card>, List<Sealed>>>{
        val filteredFlow = collectionRepository.getCollections()
            .filterByType(type = param)

        return filteredFlow.flatMapLatest { collections->
            getAllCardsAndSealedFromCollection(CollectionCardsUseCase.Param(collections, withDuplicateCards = false))
        }
    }

    class TypeFilteredFlow(
        private val source: Flow<List<Collection>>,
        private val type: TypeCollectionEnum
    ) : Flow<List<Collection>> {

        override suspend fun collect(collector: FlowCollector<List<Collection>>) {
            // Each collect call wraps the caller's collector anew, so the filtering runs lazily,
            // once per collection of the source.
            source.collect(TypeFilterCollector(collector, type))
        }

        class TypeFilterCollector(
            private val collector: FlowCollector<List<Collection>>,
            private val type: TypeCollectionEnum
        ) : FlowCollector<List<Collection>> {

            override suspend fun emit(value: List<Collection>) {
                // ALL passes the list unchanged; every other type keeps only entries whose
                // countryEnum matches, e.g. JAPAN keeps a JAPAN entry and drops GLOBAL and FRENCH
                // ones.
                val filteredList = when (type) {
                    TypeCollectionEnum.ALL -> value
                    TypeCollectionEnum.WORLD -> value.filter {
                        it.countryEnum() == FilterCountryEnum.GLOBAL
                    }
                    TypeCollectionEnum.FRENCH -> value.filter {
                        it.countryEnum() == FilterCountryEnum.FRENCH
                    }
                    TypeCollectionEnum.JAPAN -> value.filter {
                        it.countryEnum() == FilterCountryEnum.JAPAN
                    }
                }
                // The isSell/isOpen exclusion runs after the type filter for every type, including
                // ALL, so an empty list can be emitted.
                collector.emit(filteredList.filter { !it.isSell() && !it.isOpen() }) // Émission de la liste filtrée
            }
        }
    }

    private fun Flow<List<Collection>>.filterByType(type: TypeCollectionEnum): Flow<List<Collection>> = TypeFilteredFlow(source = this, type)
}
