/*
 * Converts a card collection entry between three forms: the stored entity, the network DTO and the
 * domain Collection model. Every conversion goes through the model. entityToModel and dtoToModel
 * build it, modelToEntity and modelToDto take it apart, and the plural helpers apply these to each
 * element of a list. Entities keep dates as epoch millis and enums as raw values. DTOs keep dates
 * as text in month-day-year patterns and pass optional text through StringUtils.nullIfBlank on the
 * way in. The class has no fields, so its methods may be called in any order and one instance may
 * be shared.
 */
package data.mapper

import app.cards.model.CollectionEntity
import app.cards.util.fromEpochMillis
import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import app.cards.util.formatDate
import app.cards.util.formatDateTime
import app.cards.util.parseDate
import app.cards.util.parseDateTime
import data.net.dto.CollectionDTO
import domain.model.Collection
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.EditionEnum
import domain.model.enumclass.GradingEnum
import domain.model.enumclass.LanguageEnum
import domain.model.enumclass.StateEnum
import util.StringUtils

class CollectionMapper {
    /**
     * Only the add date is read with toDateTime. Buy, sell and open dates use fromEpochMillis and
     * stay null when the column is null. Grading and the sell and override currencies are
     * converted only when present. Buy currency, state, language and edition are always passed to
     * their enum converters.
     */
    fun entityToModel(entity: CollectionEntity) = Collection(
        cardId = entity.cardId,
        addDate = entity.addDate.toDateTime(),
        buyPrice = entity.buyPrice,
        buyPriceCurrency = CurrencyEnum.toCurrencyEnum(entity.buyPriceCurrency),
        buyDate = entity.buyDate?.let { fromEpochMillis(it) },
        state = StateEnum.toStateEnum(entity.state),
        language = LanguageEnum.toLanguageEnum(entity.language),
        edition = EditionEnum.toEditionEnum(entity.edition),
        grading = entity.grading?.let { GradingEnum.toGradingEnum(it) },
        gradingRate = entity.gradingRate,
        sellPrice = entity.sellPrice,
        sellPriceCurrency = entity.sellPriceCurrency?.let { CurrencyEnum.toCurrencyEnum(it) },
        sellDate = entity.sellDate?.let { fromEpochMillis(it) },
        openDate = entity.openDate?.let { fromEpochMillis(it) },
        comment = entity.comment,
        overridePrice = entity.overridePrice,
        overridePriceCurrency = entity.overridePriceCurrency?.let { CurrencyEnum.toCurrencyEnum(it) }
    )

    // A price of -1.0 in the DTO stands for no price
    fun dtoToModel(dto: CollectionDTO) = Collection(
        cardId = dto.cardId,
        addDate = dto.addDate.parseDateTime("MM-dd-yyyy HH:mm:ss"),
        buyPrice = dto.buyPrice?.toDouble().takeIf { it != -1.0 },
        buyPriceCurrency = CurrencyEnum.toCurrencyEnum(dto.buyPriceCurrency),
        buyDate = dto.buyDate?.let { StringUtils.nullIfBlank(it) }?.parseDate("MM-dd-yyyy"),
        state = StateEnum.toStateEnum(dto.state),
        language = LanguageEnum.toLanguageEnum(dto.language),
        edition = EditionEnum.toEditionEnum(dto.edition),
        grading = dto.grading?.let { StringUtils.nullIfBlank(it) }?.let { GradingEnum.toGradingEnum(it) },
        gradingRate = dto.gradingRate?.let { StringUtils.nullIfBlank(it) },
        sellPrice = dto.sellPrice.takeUnless { it == -1.0 },
        sellPriceCurrency = dto.sellPriceCurrency?.let { StringUtils.nullIfBlank(it) }?.let { CurrencyEnum.toCurrencyEnum(it) },
        sellDate = dto.sellDate?.let { StringUtils.nullIfBlank(it) }?.parseDate("MM-dd-yyyy"),
        openDate = dto.openDate?.let { StringUtils.nullIfBlank(it) }?.parseDate("MM-dd-yyyy"),
        comment = dto.comment?.let { StringUtils.nullIfBlank(it) },
        overridePrice = dto.overridePrice?.toDouble().takeIf { it != -1.0 },
        overridePriceCurrency = dto.overridePriceCurrency?.let { StringUtils.nullIfBlank(it) }?.let { CurrencyEnum.toCurrencyEnum(it) }
    )

    /**
     * The full kotlin.collections name is needed because the imported domain Collection model
     * shadows the standard interface in this file. The result keeps the input's iteration order,
     * and an empty input gives an empty list.
     */
    fun dtosToModels(dtoCollection: kotlin.collections.Collection<CollectionDTO>) =
        dtoCollection.map { dto -> dtoToModel(dto) }

    /**
     * Dates are written with the same two patterns that dtoToModel parses, so a date sent here
     * reads back there. Null prices are written as null. The -1.0 marker is only read in
     * dtoToModel, where a buyPrice of -1 becomes -1.0 and then null, while 0 stays 0.0. Each enum
     * goes out as its value field.
     */
    fun modelToDto(model: Collection) = CollectionDTO(
        cardId = model.cardId,
        addDate = model.addDate.formatDateTime("MM-dd-yyyy HH:mm:ss"),
        buyPrice = model.buyPrice,
        buyPriceCurrency = model.buyPriceCurrency.value,
        buyDate = model.buyDate?.formatDate("MM-dd-yyyy"),
        state = model.state.value,
        language = model.language.value,
        edition = model.edition.value,
        grading = model.grading?.value,
        gradingRate = model.gradingRate,
        sellPrice = model.sellPrice,
        sellPriceCurrency = model.sellPriceCurrency?.value,
        sellDate = model.sellDate?.formatDate("MM-dd-yyyy"),
        openDate = model.openDate?.formatDate("MM-dd-yyyy"),
        comment = model.comment,
        overridePrice = model.overridePrice,
        overridePriceCurrency = model.overridePriceCurrency?.value
    )

    /**
     * Maps each model through modelToDto, keeping list order.
     */
    fun modelsToDtos(collection: List<Collection>) =
        collection.map { model -> modelToDto(model) }

    /**
     * Add date is stored as epoch millis, and so are buy, sell and open dates, through the LocalDate form of epochMillisOf.
     * entityToModel reads them back with fromEpochMillis, so the two helpers must agree on the
     * unit.
     */
    fun modelToEntity(model: Collection) = CollectionEntity(
        cardId = model.cardId,
        addDate = model.addDate.epochMillisOf(),
        buyPrice = model.buyPrice,
        buyPriceCurrency = model.buyPriceCurrency.value,
        buyDate = model.buyDate?.epochMillisOf(),
        state = model.state.value,
        language = model.language.value,
        edition = model.edition.value,
        grading = model.grading?.value,
        gradingRate = model.gradingRate,
        sellPrice = model.sellPrice,
        sellPriceCurrency = model.sellPriceCurrency?.value,
        sellDate = model.sellDate?.epochMillisOf(),
        openDate = model.openDate?.epochMillisOf(),
        comment = model.comment,
        overridePrice = model.overridePrice,
        overridePriceCurrency = model.overridePriceCurrency?.value
    )

    /**
     * Same element-wise mapping as the other list helpers, here through modelToEntity.
     */
    fun modelsToEntities(modelCollection: List<Collection>) =
        modelCollection.map { model -> modelToEntity(model) }

    /**
     * Element-wise through entityToModel, so every date column is read back with fromEpochMillis
     * or toDateTime as described there.
     */
    fun entitiesToModels(entityCollection: List<CollectionEntity>) =
        entityCollection.map { entity -> entityToModel(entity) }
}
