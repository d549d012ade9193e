/*
 * Converts favorite lists between the network DTO, the stored entity and the domain FavoriteList
 * model, keyed by the list's own id. DTO and entity store the chosen cards as a JSON string of
 * triples, and the model holds CardSelector objects. entityToModel does not decode that string; it
 * takes the selectors already resolved by its caller. The two methods that leave the model encode
 * the selectors the same way, and differ only in writing the add date as text or as epoch millis.
 */
package data.mapper

import app.cards.model.FavoriteListEntity
import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import app.cards.util.formatDateTime
import app.cards.util.parseDateTime
import data.net.dto.FavoriteListDTO
import domain.model.FavoriteList
import domain.model.selector.CardSelector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FavoriteListMapper {
    /**
     * The text add date must match the month-day-year time pattern, and the JSON selector string
     * passes through untouched.
     */
    fun dtoToEntity(dto: FavoriteListDTO) = FavoriteListEntity(
        id = dto.id,
        addDate = dto.addDate.parseDateTime("MM-dd-yyyy HH:mm:ss").epochMillisOf(),
        name = dto.name,
        position = dto.position,
        cardSelector = dto.cardSelector,
    )

    /**
     * Only scalar fields come from the entity. cards must already reflect the entity's
     * cardSelector text.
     */
    fun entityToModel(entity: FavoriteListEntity, cards: List<CardSelector>) = FavoriteList(
        id = entity.id,
        addDate = entity.addDate.toDateTime(),
        name = entity.name,
        position = entity.position,
        cardsSelector = cards,
    )

    fun modelToDto(model: FavoriteList): FavoriteListDTO {
        val id = model.id
        val addDate = model.addDate.formatDateTime("MM-dd-yyyy HH:mm:ss")
        val name = model.name
        val position = model.position
        // Selected cards are stored as JSON triples of card id, add date and select count
        val cardSelectorDTO = model.cardsSelector.map {
            // The card is reduced to its id and the add date to epoch millis, so decoding needs
            // both to rebuild a CardSelector.
            Triple(it.card.id, it.addDate.epochMillisOf(), it.nbSelect)
        }
        val cardSelector = Json.encodeToString(cardSelectorDTO)
        return FavoriteListDTO(id, addDate, name, position, cardSelector)
    }

    fun modelsToDtos(collection: List<FavoriteList>) = collection.map { modelToDto(it) }

    fun dtosToEntities(dto: List<FavoriteListDTO>) = dto.map { dtoToEntity(it) }

    fun modelToEntity(model: FavoriteList): FavoriteListEntity {
        val id = model.id
        // Stored as epoch millis here, whereas modelToDto formats the same value as text.
        val addDate = model.addDate.epochMillisOf()
        val name = model.name
        val position = model.position
        val cardSelectorDTO = model.cardsSelector.map {
            // Encoded exactly as in modelToDto, keeping DTO and entity JSON identical in shape.
            Triple(it.card.id, it.addDate.epochMillisOf(), it.nbSelect)
        }
        val cardSelector = Json.encodeToString(cardSelectorDTO)
        return FavoriteListEntity(id, addDate, name, position, cardSelector)
    }

    fun modelsToEntities(modelFavoriteList: List<FavoriteList>) =
        modelFavoriteList.map { modelToEntity(it) }
}
