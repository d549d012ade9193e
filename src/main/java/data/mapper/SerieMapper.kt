/*
 * Maps series between the database entity, the network DTO and the domain Serie. The DTO path
 * carries the cards and sealed items of the serie; the entity form never carries them. Dates are
 * stored as epoch milliseconds, the languages and the filter as JSON text.
 */
package data.mapper

import app.cards.model.SerieEntity
import app.cards.util.epochMillisOf
import app.cards.util.fromEpochMillis
import app.cards.util.parseDate
import app.cards.util.parseDateTime
import app.cards.util.toDateTime
import data.net.dto.SealedDTO
import data.net.dto.SerieDTO
import domain.model.Card
import domain.model.Filter
import domain.model.FilterSerie
import domain.model.Sealed
import domain.model.Serie
import domain.model.enumclass.LanguageEnum
import kotlinx.serialization.json.Json
import util.IntMapper
import util.StringUtils

class SerieMapper(private val cardMapper: CardMapper) {

    /**
     * The id joins the category id (its name and the database) and the DTO name, "Booster-world-Romance
     * Dawn", as the card detail reads it back (category, database, serie).
     */
    fun toSeries(categoryId: String, database: String, dtoCollection: List<SerieDTO>) = dtoCollection.map { dto ->
        val cards = cardMapper.dtoListToCards(categoryId, dto.cards)
        Serie(
            id = "$categoryId-${dto.name}",
            name = dto.name,
            shortName = StringUtils.nullIfBlank(dto.shortName),
            shortNameNumber = StringUtils.nullIfBlank(dto.shortNameNumber),
            frenchName = StringUtils.nullIfBlank(dto.frenchName),
            language = dto.language.map { LanguageEnum.toLanguageEnum(it) },
            number = dto.number,
            numberCards = IntMapper.toInteger(dto.numberCards),
            date = StringUtils.nullIfBlank(dto.date)?.parseDate(DATE_FORMAT),
            frenchDate = StringUtils.nullIfBlank(dto.frenchDate)?.parseDate(DATE_FORMAT),
            set = dto.set,
            frenchSet = StringUtils.nullIfBlank(dto.frenchSet),
            frenchPicture = dto.frenchPicture,
            nbCardsToCollect = cards.size,
            nbCardsCheck = 0,
            image = StringUtils.nullIfBlank(dto.image),
            lastUpdateDate = StringUtils.nullIfBlank(dto.lastUpdateDate)?.parseDateTime(DATE_TIME_FORMAT),
            filter = Filter(),
            filterSerie = null,
            categoryId = categoryId,
            database = database,
            cards = cards,
            sealed = dto.sealed.map { toSealed(categoryId, it) },
        )
    }

    /** The sealed item's picture doubles as its id, as a card's does. */
    private fun toSealed(categoryId: String, dto: SealedDTO) = Sealed(
        id = dto.picture,
        name = dto.name,
        picture = dto.picture,
        pictureVersion = IntMapper.toInteger(dto.pictureVersion),
        pictureCredit = StringUtils.nullIfBlank(dto.pictureCredit),
        grid = dto.grid,
        pictureRatio = StringUtils.nullIfBlank(dto.pictureRatio),
        explanation = StringUtils.nullIfBlank(dto.explanation),
        frenchExplanation = StringUtils.nullIfBlank(dto.frenchExplanation),
        number = dto.number,
        forceNoTrad = dto.forceNoTrad,
        frenchPicture = dto.frenchPicture,
        morePictures = dto.morePictures,
        cards = emptyList(),
        categoryId = categoryId,
        collections = emptyList(),
    )

    /** The entity holds no cards, sealed items or serie filter: the caller adds them. */
    fun entityToModel(entity: SerieEntity) = entity.run {
        Serie(
            id = id,
            name = name,
            shortName = shortName,
            shortNameNumber = shortNameNumber,
            frenchName = StringUtils.nullIfBlank(frenchName),
            language = Json.decodeFromString<List<String>>(language).map { LanguageEnum.toLanguageEnum(it) },
            number = number,
            numberCards = numberCards,
            date = date?.let { fromEpochMillis(it) },
            frenchDate = frenchDate?.let { fromEpochMillis(it) },
            set = set,
            frenchSet = frenchSet,
            frenchPicture = frenchPicture == 1,
            nbCardsToCollect = nbCardsToCollect,
            nbCardsCheck = nbCardsCheck,
            image = image,
            lastUpdateDate = lastUpdateDate?.toDateTime(),
            filter = Json.decodeFromString<Filter>(filter),
            filterSerie = null,
            categoryId = categoryId,
            database = database,
            cards = emptyList(),
            sealed = emptyList(),
        )
    }

    /** The entity's serie with the given serie filter, cards and sealed items. */
    fun toSerie(entity: SerieEntity, filterSerie: FilterSerie?, cards: List<Card>, sealed: List<Sealed>) =
        entityToModel(entity).copy(filterSerie = filterSerie, cards = cards, sealed = sealed)

    fun modelToEntity(model: Serie) = model.run {
        SerieEntity(
            id, name, shortName, shortNameNumber, frenchName ?: "",
            Json.encodeToString(language.map { it.value }),
            number, numberCards, date?.epochMillisOf(), frenchDate?.epochMillisOf(), set, frenchSet,
            if (frenchPicture) 1 else 0, nbCardsToCollect, nbCardsCheck, image,
            lastUpdateDate?.epochMillisOf(), Json.encodeToString(filter), categoryId, database
        )
    }

    fun modelsToEntities(modelCollection: List<Serie>) = modelCollection.map { modelToEntity(it) }

    private companion object {
        const val DATE_FORMAT = "MM-dd-yyyy"
        const val DATE_TIME_FORMAT = "MM-dd-yyyy HH:mm:ss"
    }
}
