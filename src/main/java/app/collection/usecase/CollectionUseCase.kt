/*
 * Streams the collection entry for one card or sealed item, paired with the languages its series
 * lists. Control goes from the item type to a series id, then to the series, then to either a
 * stored entry or a new one built from settings defaults. Each step chains with flatMapLatest, so
 * a new upstream value cancels the inner flow started for the previous one.
 */
package app.collection.usecase

import app.cards.util.currentDateTime
import app.remote.api.CardApi
import app.remote.api.CollectionApi
import app.remote.api.ListSyncApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.settings.GetSettingDataUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Collection
import domain.model.Constants
import domain.model.Serie
import domain.model.enumclass.ItemTypeEnum
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class CollectionUseCase(
    private val userRepository: SettingsApi,
    private val collectionRepository: CardApi,
    private val cardsRepository: CollectionApi,
    private val sealedItemsRepository: ListSyncApi,
    private val seriesRepository: SerieApi,
    private val getSettingData: GetSettingDataUseCase,
    logger: Logger,
) : BaseUseCase<CollectionUseCase.Param, Flow<Pair<Collection, List<LanguageEnum>>>>(logger) {

    /**
     * Repositories are queried only inside the flatMapLatest lambdas, so nothing loads until the
     * returned flow is collected.
     */
    override suspend fun doExecute(param: Param): Flow<Pair<Collection, List<LanguageEnum>>> =
        flowOf(param.itemType)
            .flatMapLatest { itemType -> itemSerieIds(param, itemType) }
            .flatMapLatest { serieId -> seriesRepository.getSerie(serieId) }
            .flatMapLatest { serie -> serieCollectionFlow(param, serie) }

    /**
     * An explicit serieId wins and skips the item lookup. Item type matters only when serieId is
     * null, and then the first id of the item's list is used.
     */
    private suspend fun itemSerieIds(param: Param, itemType: ItemTypeEnum): Flow<String> =
        param.serieId?.let { serieId -> flowOf(serieId) } ?: when (itemType) {
            // first() throws NoSuchElementException when the emitted list is empty, which fails
            // the whole flow.
            ItemTypeEnum.CARD -> cardsRepository.getSerieIdsForCard(param.itemId).map { itemList -> itemList.first() }
            ItemTypeEnum.SEALED -> sealedItemsRepository.getSerieIds(param.itemId)
                .map { itemList -> itemList.first() }
        }

    /**
     * Every emitted entry is paired with the series' full language list, whichever branch produced
     * it.
     */
    private suspend fun serieCollectionFlow(param: Param, serie: Serie): Flow<Pair<Collection, List<LanguageEnum>>> {
        // Without an add date a new entry is built from the setting defaults
        val baseFlow: Flow<Collection> =
            if (param.addDate == 0L) localizedCollections(param, serie)
            else collectionRepository.getCollection(param.itemId, param.addDate)
                .flatMapLatest { collection -> currencyDefaults(serie, collection) }
        return baseFlow.map { collection -> collection to serie.language }
    }

    /**
     * Settings are read only when one of the two currencies is null, and a currency already set is
     * never overwritten. Example: sell is null, override is set and the series is in the world
     * database, so sell takes the world currency and override is kept. Other series read the Japan
     * currency.
     */
    private suspend fun currencyDefaults(serie: Serie, collection: Collection): Flow<Collection> =
        if (collection.sellPriceCurrency != null && collection.overridePriceCurrency != null) flowOf(collection)
        else (if (serie.database != Constants.DATABASE_WORLD) userRepository.getJapanSellCurrency()
        else userRepository.getWorldSellCurrency())
            .map { currencyEnum ->
                collection.copy(
                    sellPriceCurrency = collection.sellPriceCurrency ?: currencyEnum,
                    overridePriceCurrency = collection.overridePriceCurrency ?: currencyEnum,
                )
            }

    /**
     * Each settings emission yields a new entry with a fresh addDate. serie.language must be
     * non-empty. Example: languages [A, B] with world setting B give index 1, so B; with setting C
     * the index is -1, so A.
     */
    private suspend fun localizedCollections(param: Param, serie: Serie): Flow<Collection> =
        getSettingData(Unit).map { settingData ->
            if (serie.database != Constants.DATABASE_WORLD) Collection(
                cardId = param.itemId,
                addDate = currentDateTime(),
                buyPriceCurrency = settingData.japanBuyCurrencyEnum,
                language = serie.language[0],
                sellPriceCurrency = settingData.japanSellCurrencyEnum,
                overridePriceCurrency = settingData.japanSellCurrencyEnum,
            ) else Collection(
                cardId = param.itemId,
                addDate = currentDateTime(),
                buyPriceCurrency = settingData.worldBuyCurrencyEnum,
                language = serie.language.indexOfFirst { it == settingData.worldLanguageEnum }.let { index ->
                    if (index == -1) serie.language[0] else serie.language[index]
                },
                sellPriceCurrency = settingData.worldSellCurrencyEnum,
                overridePriceCurrency = settingData.worldSellCurrencyEnum,
            )
        }

    /**
     * An addDate of 0 requests a new entry; any other value is used with itemId to look up a
     * stored one.
     */
    data class Param(
        val itemId: String,
        val itemType: ItemTypeEnum,
        val serieId: String?,
        val addDate: Long,
    )
}
