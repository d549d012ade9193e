/*
 * Converts decks between the network DTO, the stored entity and the domain Deck model. The DTO and
 * the entity carry the leader only as an id and the card selection as one JSON string. The model
 * instead holds the leader Card and a list of CardSelector, which entityToModel takes from its
 * caller rather than decoding. modelToDto and modelToEntity build that JSON from each selector's
 * card id, add date in epoch millis and select count.
 */
package data.mapper

import app.cards.model.DeckEntity
import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import app.cards.util.formatDateTime
import app.cards.util.parseDateTime
import data.net.dto.DeckDTO
import domain.model.Card
import domain.model.Deck
import domain.model.selector.CardSelector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DeckMapper {
    /**
     * The text add date is parsed with the pattern modelToDto writes and then stored as epoch
     * millis. The selector JSON is copied unchanged.
     */
    fun dtoToEntity(dto: DeckDTO) = DeckEntity(
        leaderId = dto.leaderId,
        addDate = dto.addDate.parseDateTime("MM-dd-yyyy HH:mm:ss").epochMillisOf(),
        name = dto.name,
        position = dto.position,
        cardSelector = dto.cardSelector,
    )

    /**
     * The entity's cardSelector text is not read here, so the caller must pass a leader and
     * selectors that match it.
     */
    fun entityToModel(entity: DeckEntity, leader: Card, cards: List<CardSelector>) = Deck(
        leader = leader,
        addDate = entity.addDate.toDateTime(),
        name = entity.name,
        position = entity.position,
        cardsSelector = cards,
    )

    fun modelToDto(model: Deck): DeckDTO {
        val leaderId = model.leader.id
        val addDate = model.addDate.formatDateTime("MM-dd-yyyy HH:mm:ss")
        val name = model.name
        val position = model.position
        // Selected cards are stored as JSON triples of card id, add date and select count
        val cardSelectorDTO = model.cardsSelector.map {
            // kotlinx serializes each Triple as an object with first, second and third keys.
            Triple(it.card.id, it.addDate.epochMillisOf(), it.nbSelect)
        }
        val cardSelector = Json.encodeToString(cardSelectorDTO)
        return DeckDTO(leaderId, addDate, name, position, cardSelector)
    }

    fun modelsToDtos(collection: List<Deck>) = collection.map { modelToDto(it) }

    fun dtosToEntities(dto: List<DeckDTO>) = dto.map { dtoToEntity(it) }

    fun modelToEntity(model: Deck): DeckEntity {
        val leaderId = model.leader.id
        // Unlike modelToDto, the add date stays as epoch millis instead of formatted text.
        val addDate = model.addDate.epochMillisOf()
        val name = model.name
        val position = model.position
        val cardSelectorDTO = model.cardsSelector.map {
            // Same triple layout as in modelToDto, so JSON from a DTO can be copied straight into
            // an entity by dtoToEntity.
            Triple(it.card.id, it.addDate.epochMillisOf(), it.nbSelect)
        }
        val cardSelector = Json.encodeToString(cardSelectorDTO)
        return DeckEntity(leaderId, addDate, name, position, cardSelector)
    }

    fun modelsToEntities(modelDeck: List<Deck>) = modelDeck.map { modelToEntity(it) }
}
