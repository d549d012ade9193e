package app.filtersearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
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
import app.res.StringResources.ok
import app.res.more_filters
import app.res.search_reset_filters
import domain.model.FilterSearch
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.TriggerEnum
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.bottomsheet.CategorySelectorItemContent
import ui.bottomsheet.DatabaseSelectorItem
import ui.filter.CircleSelector
import ui.state.UiState

/**
 * The advanced filter: the databases, categories, rarities, colors, blocks, types, attributes,
 * arts, tags and effects of the filter as chips (databases, categories and blocks in rows shown
 * only when there are two or more to choose between), then the owned cards (all, owned, not owned,
 * at least or fewer than a count of copies, the admin's missing price ids) and the trigger. Each
 * change is handed on (onFilterChanged) and shown again; reset clears every choice, OK goes back to
 * the search, which runs with the chosen filter.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RenderFilterSearchScreen(
    searchFilterCopy: FilterSearch,
    onFilterChanged: (FilterSearch) -> Unit,
    onBack: () -> Unit,
    presenter: FilterSearchPresenter = koinInject(),
) {
    val view = remember { FilterSearchScreenView(searchFilterCopy) }
    DisposableEffect(presenter) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    val searchState = remember { mutableStateOf(searchFilterCopy) }
    var count by remember {
        mutableStateOf(searchFilterCopy.collectionEnum.let { (it as? FilterCollectionEnum.PLUS)?.count ?: (it as? FilterCollectionEnum.LESS)?.count ?: 1 })
    }
    ((state as? UiState.Content<*>)?.data as? FilterSearchData)?.let { searchState.value = it.filterSearch }
    val isAdminModeEnable = ((state as? UiState.Content<*>)?.data as? FilterSearchData)?.isAdminModeEnable == true
    val onChange: (FilterSearch) -> Unit = {
        searchState.value = it
        view.filterSearch.value = it
        onFilterChanged(it)
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            Text(stringResource(Res.string.more_filters))
        }
        val padding = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        val search = searchState.value
        val rowPadding = PaddingValues(start = 10.dp, end = 10.dp)
        if (search.databasesSelector.size > 1) {
            LazyRow(contentPadding = rowPadding) {
                val item = DatabaseSelectorItem(search.databasesSelector, search, onChange)
                items(search.databasesSelector.size, ItemKeyProvider({ _, it -> it.database }, search.databasesSelector),
                    ItemContentTypeProvider(search.databasesSelector)) { item(this, it) }
            }
        }
        if (search.categoriesSelector.size > 1) {
            LazyRow(contentPadding = rowPadding) {
                items(search.categoriesSelector.size, ItemKeyProvider({ _, it -> it.category }, search.categoriesSelector),
                    ItemContentTypeProvider(search.categoriesSelector),
                    CategorySelectorItemContent(search.categoriesSelector, search, onChange))
            }
        }
        FlowRow(padding) { with(RarityFilterChips(searchState, onChange)) { RarityChipsContent() } }
        FlowRow(padding) { with(ColorFilterChips(searchState, onChange)) { ColorChipsContent() } }
        if (search.blocksSelector.size > 1) {
            LazyRow(contentPadding = rowPadding) {
                val item = BlockSelectorItem(search.blocksSelector, onChange, searchState)
                items(search.blocksSelector.size, ItemKeyProvider({ _, it -> it.blockNumber }, search.blocksSelector),
                    ItemContentTypeProvider(search.blocksSelector)) { item.renderBlock(this, it) }
            }
        }
        FlowRow(padding) { with(TypeFilterChips(searchState, onChange)) { TypeChipsContent() } }
        FlowRow(padding) { with(AttributeFilterChips(searchState, onChange)) { AttributeChipsContent() } }
        FlowRow(padding) { with(ArtFilterChips(searchState, onChange)) { ArtChipsContent() } }
        FlowRow(padding) { TagSelectorsContent(searchState, onChange).renderTags(this) }
        if (isAdminModeEnable) {
            FlowRow(padding) { with(EffectKeyFilterChips(searchState, onChange)) { EffectKeyChipsContent() } }
        }
        val icons = FilterSearchComposables
        val collection = search.collectionEnum
        if (collection != null) {
            FlowRow(padding, verticalArrangement = Arrangement.Center) {
                val owned = listOf(FilterCollectionEnum.ALL to icons.circleSpacer, FilterCollectionEnum.CHECK to icons.circleCollectionCheck,
                    FilterCollectionEnum.NO to icons.circleCollectionNo, FilterCollectionEnum.PLUS(count) to icons.circleCollectionPlus,
                    FilterCollectionEnum.LESS(count) to icons.circleCollectionLess)
                val missingPriceIds = listOf(FilterCollectionEnum.ADMIN_CM_ID to icons.circleCmId, FilterCollectionEnum.ADMIN_TCG_ID to icons.circleTcgId,
                    FilterCollectionEnum.ADMIN_YUYU_ID to icons.circleYuyuId, FilterCollectionEnum.ADMIN_CM_URL to icons.circleCmUrl,
                    FilterCollectionEnum.ADMIN_TCG_URL to icons.circleTcgUrl)
                val choices = if (isAdminModeEnable) owned + missingPriceIds else owned
                choices.forEach { (choice, icon) ->
                    CircleSelector(selected = collection == choice, onClick = { onChange(search.copy(collectionEnum = choice)) }, content = icon)
                }
                // the count of PLUS and LESS, from 1 to 9, changed while one of them is chosen
                if (search.collectionFilterLessOrPlus()) {
                    val withCount = { n: Int ->
                        count = n
                        onChange(search.copy(collectionEnum = if (collection is FilterCollectionEnum.PLUS) FilterCollectionEnum.PLUS(n) else FilterCollectionEnum.LESS(n)))
                    }
                    IconButton(onClick = { if (count > 1) withCount(count - 1) }) { Icon(Icons.Filled.KeyboardArrowDown, "Down") }
                    Text(count.toString(), Modifier.align(Alignment.CenterVertically))
                    IconButton(onClick = { if (count < 9) withCount(count + 1) }) { Icon(Icons.Filled.KeyboardArrowUp, "Up") }
                }
            }
        }
        search.triggerEnum?.let { trigger ->
            Row(padding) {
                listOf(TriggerEnum.ALL to icons.circleSpacerAlt, TriggerEnum.WITH to icons.circleTriggerCheck,
                    TriggerEnum.WITHOUT to icons.circleTriggerNo).forEach { (choice, icon) ->
                    CircleSelector(selected = trigger == choice, onClick = { onChange(search.copy(triggerEnum = choice)) }, content = icon)
                }
            }
        }
        Row(Modifier.padding(8.dp)) {
            TextButton(onClick = { count = 1; onChange(searchState.value.reset()) }) { Text(stringResource(Res.string.search_reset_filters)) }
            TextButton(onClick = onBack) { Text(stringResource(ok)) }
        }
    }
}

/** The screen's side of FilterSearchPresenter: one start, and the filter as it is changed. */
private class FilterSearchScreenView(filter: FilterSearch) : FilterSearchView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    override val uiState = flowOf(Unit)
    override val filterSearch = MutableStateFlow(filter)
}
