/*
 * Drives a leader-search screen. A search intent combines cached leaders, the selected countries
 * and, for ONE_PIECE only, series groupings and feature names. It builds a default FilterSearch
 * when none is given, then runs a text search followed by filtering to emit DeckLeadData. Once a
 * DeckLeadData content state exists, query changes rerun search and filter over allLeaders, while
 * filter changes only refilter the stored beforeFilterCards.
 */
package deck.lead

import app.collection2.FilterSearchCardsUseCase
import app.collection2.NonBlankNamesLoader
import app.collection2.SeriesGroupingLoader
import app.core.GameType
import app.core.GameState
import ui.state.UiState
import domain.model.FilterSearch
import domain.model.enumclass.ArtEnum
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.BlockSelector
import domain.model.selector.CategorySelector
import domain.model.selector.ColorSelector
import domain.model.selector.EffectKeySelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.cards.search.CountryLeaderUseCase
import app.cards.search.SearchLeaders
import app.viewmodel.BaseViewModel
import app.settings.GetSelectCountry
import app.cards.util.zip4
import kotlin.coroutines.CoroutineContext

class LeaderSearchPresenter(
	private val getCacheLeaders: CountryLeaderUseCase,
	private val searchLeaders: SearchLeaders,
	private val filterSearchCards: FilterSearchCardsUseCase,
	private val getSelectCountry: GetSelectCountry,
	private val getDistinctSets: SeriesGroupingLoader,
	private val getDistinctFeatures: NonBlankNamesLoader,
	context: CoroutineContext
) : BaseViewModel(context) {

	fun bind(view: LeaderSearchView) {
		super.attach(view)

		// The second and third streams restart on every new DeckLeadData content state, so they
		// always use the latest data. A query equal to data.query is dropped, so the state's own
		// query does not trigger a second search.
		collectFlows(
			view,
			view.searchIntent()
				.flatMapLatest { (query, filterSearch) ->
					fetchLeaders(query, filterSearch)
				},
			view.state()
				.contentOf<DeckLeadData>()
				.flatMapLatest { data ->
					// Повторный поиск только при смене запроса
					view.queryIntent()
						.filter { query -> query != data.query }
						.flatMapLatest { query -> loadLeaderPage(data, query) }
				},
			view.state()
				.contentOf<DeckLeadData>()
				.flatMapLatest { data ->
					view.filterIntent()
						.flatMapLatest { filter -> searchFilterCards(data, filter) }
				}
		)
	}

	private suspend fun fetchLeaders(query: String, filterSearch: FilterSearch?): Flow<UiState<*>> {
		val leaderFlow = getCacheLeaders(Unit)
		val countriesFlow = getSelectCountry(Unit)
		// For other games these flows emit one empty value, so combineQuadruple still receives
		// four sources.
		val seriesFlow = if (GameState.currentTcg != GameType.ONE_PIECE) flowOf(emptyMap()) else getDistinctSets(Unit)
		val rarityFlow = if (GameState.currentTcg != GameType.ONE_PIECE) flowOf(emptyList()) else getDistinctFeatures(Unit)

		// flatMapConcat collects inner flows one after another, so a newer combination starts only
		// after the previous inner flow completes.
		return leaderFlow.zip4(countriesFlow, seriesFlow, rarityFlow)
			.flatMapConcat { (leadCards, countries, sets, features) ->
				// Фильтр по умолчанию, если пользователь ещё не задал свой
				val filterSearch = filterSearch ?: run {
					val defaultFilterDatabase = FilterCollectionEnum.ALL
					// The default covers every database for the loaded countries, with collection
					// ALL.
					val defaultFilterCountry = FilterCountryEnum.allDatabasesSelector(countries)
					val defaultFilterSearch = FilterSearch(defaultFilterCountry, collectionEnum = defaultFilterDatabase)
					if (GameState.currentTcg == GameType.ONE_PIECE) {
						// For ONE_PIECE every selector is set to its full range, and series and
						// feature take the values just loaded.
						val defaultAllRarity = listOf(ArtSelector(ArtEnum.REG_ART), ArtSelector(ArtEnum.ALT_ART))
						defaultFilterSearch.copy(
							categoriesSelector = CategorySelector.allCategories(),
							colorsSelector = ColorSelector.allColors(),
							attributesSelector = AttributeSelector.allAttributes(),
							blocksSelector = BlockSelector.allBlockNumbers(),
							artsSelector = defaultAllRarity,
							effectKeysSelector = EffectKeySelector.allEffects(),
							sets = sets,
							features = features,
							withPower = true,
							withLife = true
						)
					} else {
						defaultFilterSearch
					}
				}

				// The query is stored here so later query intents can be compared against it.
				val leadData = DeckLeadData(
					query = query,
					allLeaders = leadCards,
					filter = filterSearch,
				)
				loadLeadersFlow(
					lead = leadData,
					query = query
				)
			}
			.asResult()
	}

	private suspend fun loadLeaderPage(lead: DeckLeadData, query: String): Flow<UiState<*>> {
		return loadLeadersFlow(lead, query).asResult()
	}

	/**
	 * This runs in two stages, text search over allLeaders and then filtering. The search result
	 * is kept as beforeFilterCards so a filter change can skip the search. flatMapLatest drops
	 * filtering of a superseded search result.
	 */
	private suspend fun loadLeadersFlow(lead: DeckLeadData, query: String): Flow<DeckLeadData> {
		return searchLeaders(SearchLeaders.Param(query, allLeaders = lead.allLeaders))
			.flatMapLatest { list ->
				filterSearchCards(FilterSearchCardsUseCase.Param(list, lead.filter))
					.map {
						lead.copy(query = query, beforeFilterCards = list, resultCards = it)
					}
			}
	}

	/**
	 * Only beforeFilterCards is refiltered. For example, if a query matched 10 leaders and the
	 * filter kept 3, a new filter is applied to those 10, not to allLeaders.
	 */
	private suspend fun searchFilterCards(lead: DeckLeadData, filter: FilterSearch): Flow<UiState<*>> {
		return filterSearchCards(FilterSearchCardsUseCase.Param(lead.beforeFilterCards, filter))
			.map {
				lead.copy(resultCards = it, filter = filter)
			}
			.asResult()
	}
}
