/*
 * The advanced filter screen and its view. FilterSearchScreenView gives FilterSearchPresenter one
 * start signal and a StateFlow of the filter; the presenter writes FilterSearchData into its
 * state. searchState is the local filter that the sheet and chips read. Every change goes through
 * onChange, which updates searchState, the view's flow and the caller together. moreFilters
 * switches between the sheet and the extra chips.
 */
package app.filtersearch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.Res
import app.res.more_filters
import domain.model.FilterSearch
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.TriggerEnum
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.bottomsheet.FilterSearchBottomSheet
import ui.filter.CircleSelector
import ui.state.UiState

/**
 * The advanced filter: the search's filter sheet (FilterSearchBottomSheet: databases, categories,
 * favourites, owned cards, arts, rarities, colors, blocks), whose MORE FILTERS opens what the sheet
 * lacks: the types, attributes, tags and the trigger as chips (effect keys and the admin's missing
 * price ids in admin mode). Each change is handed on (onFilterChanged) and shown again; the sheet's
 * reset clears every choice, its close goes back to the search, which runs with the chosen filter.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RenderFilterSearchScreen(
    searchFilterCopy: FilterSearch,
    onFilterChanged: (FilterSearch) -> Unit,
    onBack: () -> Unit,
    presenter: FilterSearchPresenter = koinInject(),
) {
    // Not keyed: the view keeps the first searchFilterCopy, and later values of the parameter do
    // not reach it.
    val view = remember { FilterSearchScreenView(searchFilterCopy) }
    // Keyed on the presenter alone, so the same view stays bound across recompositions.
    DisposableEffect(presenter) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    val searchState = remember { mutableStateOf(searchFilterCopy) }
    var moreFilters by remember { mutableStateOf(false) }
    ((state as? UiState.Content<*>)?.data as? FilterSearchData)?.let { searchState.value = it.filterSearch }
    // False until the presenter writes content, so the admin rows stay hidden at first.
    val isAdminModeEnable = ((state as? UiState.Content<*>)?.data as? FilterSearchData)?.isAdminModeEnable == true
    // The order matters: searchState first, so the next composition shows the choice; then the
    // view's StateFlow, which passes a value on only when it differs from the current one; then
    // the caller.
    val onChange: (FilterSearch) -> Unit = {
        searchState.value = it
        view.filterSearch.value = it
        onFilterChanged(it)
    }
    // The early return replaces the whole screen with the sheet until its MORE FILTERS sets
    // moreFilters.
    if (!moreFilters) {
        FilterSearchBottomSheet(searchState.value, { moreFilters = true }, onChange, onBack)
        return
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Goes back to the sheet; leaving the screen itself is the sheet's close.
            IconButton(onClick = { moreFilters = false }) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            Text(stringResource(Res.string.more_filters))
        }
        val padding = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        // A snapshot for this composition; the admin and trigger selectors copy from it.
        val search = searchState.value
        // Each chip group shares searchState and onChange, so a change made in one group shows in
        // the others.
        FlowRow(padding) { with(TypeFilterChips(searchState, onChange)) { TypeChipsContent() } }
        FlowRow(padding) { with(AttributeFilterChips(searchState, onChange)) { AttributeChipsContent() } }
        FlowRow(padding) { TagSelectorsContent(searchState, onChange).renderTags(this) }
        val icons = FilterSearchComposables
        // Effect keys and the missing-price ids appear only when the presenter reports admin mode.
        if (isAdminModeEnable) {
            FlowRow(padding) { with(EffectKeyFilterChips(searchState, onChange)) { EffectKeyChipsContent() } }
            // the admin's missing price ids, beside the owned copies that the sheet offers
            search.collectionEnum?.let { collection ->
                FlowRow(padding) {
                    // The row is shown only when a collection choice exists. Picking one sets
                    // collectionEnum to that admin choice, replacing whatever collection was
                    // chosen before.
                    listOf(FilterCollectionEnum.ADMIN_CM_ID to icons.circleCmId, FilterCollectionEnum.ADMIN_TCG_ID to icons.circleTcgId,
                        FilterCollectionEnum.ADMIN_YUYU_ID to icons.circleYuyuId, FilterCollectionEnum.ADMIN_CM_URL to icons.circleCmUrl,
                        FilterCollectionEnum.ADMIN_TCG_URL to icons.circleTcgUrl).forEach { (choice, icon) ->
                        CircleSelector(selected = collection == choice, onClick = { onChange(search.copy(collectionEnum = choice)) }, content = icon)
                    }
                }
            }
        }
        // Shown only when triggerEnum is set; the three circles select ALL, WITH or WITHOUT.
        search.triggerEnum?.let { trigger ->
            Row(padding) {
                listOf(TriggerEnum.ALL to icons.circleSpacerAlt, TriggerEnum.WITH to icons.circleTriggerCheck,
                    TriggerEnum.WITHOUT to icons.circleTriggerNo).forEach { (choice, icon) ->
                    CircleSelector(selected = trigger == choice, onClick = { onChange(search.copy(triggerEnum = choice)) }, content = icon)
                }
            }
        }
    }
}

/** The screen's side of FilterSearchPresenter: one start, and the filter as it is changed. */
private class FilterSearchScreenView(filter: FilterSearch) : FilterSearchView {
    /**
     * Loading until the presenter writes.
     */
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * Emits once per collection, so each binding starts the presenter once.
     */
    override val uiState = flowOf(Unit)
    /**
     * Starts with the given filter, so the presenter's first value is the filter the screen opened
     * with.
     */
    override val filterSearch = MutableStateFlow(filter)
}
