/*
 * Maps sealed items between the database entity and the domain Sealed. Flags are stored as 1 or 0
 * and the extra pictures as a JSON string array, as the card mapper stores a card's lists.
 */
package data.mapper

import app.cards.model.SealedEntity
import domain.model.Card
import domain.model.Collection
import domain.model.Sealed
import kotlinx.serialization.json.Json

class SealedMapper {

    /** number is the item's place in its serie; the cards are those it holds. */
    fun map(
        entity: SealedEntity,
        number: Int = 0,
        ownedCards: List<Card> = emptyList(),
        collectedCards: List<Collection> = emptyList(),
    ) = Sealed(
        id = entity.id,
        name = entity.name,
        picture = entity.picture,
        pictureVersion = entity.pictureVersion,
        pictureCredit = entity.pictureCredit,
        grid = entity.grid,
        pictureRatio = entity.pictureRatio,
        explanation = entity.explanation,
        frenchExplanation = entity.frenchExplanation,
        number = number,
        forceNoTrad = entity.forceNoTrad == 1,
        frenchPicture = entity.frenchPicture == 1,
        morePictures = Json.decodeFromString<List<String>>(entity.morePictures),
        cards = ownedCards,
        categoryId = entity.categoryId,
        collections = collectedCards,
    )

    fun map(models: List<Sealed>) = models.map { model ->
        SealedEntity(
            model.id, model.name, model.picture, model.pictureVersion, model.pictureCredit, model.grid,
            model.pictureRatio, model.explanation, if (model.forceNoTrad) 1 else 0, model.frenchExplanation,
            if (model.frenchPicture) 1 else 0, Json.encodeToString(model.morePictures), model.categoryId,
        )
    }
}
