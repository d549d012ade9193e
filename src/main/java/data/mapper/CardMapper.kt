/*
 * Converts cards between three forms: the database entity, the network DTO and the domain Card.
 * Entity and Card map almost field for field. Integer flags become booleans, and the JSON text
 * columns become string lists. DTOs are normalised on the way in: blank strings become null,
 * numeric text goes through IntMapper, and an id, picture path, attribute icon path and wiki link
 * are derived. Mapping a Card back to an entity drops the number and the collections, so those
 * must be supplied again when reading.
 */
package data.mapper

import app.cards.model.CardEntity
import data.net.dto.CardDTO
import domain.model.Card
import domain.model.enumclass.ArtEnum
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import util.IntMapper
import util.StringUtils

class CardMapper
{
    // The entity stores no number or collections, so callers pass them in; the defaults are 0 and
    // an empty list. Only a stored value of 1 counts as true for forceNoTrad and frenchPicture.
    // Tags and sealedListId are read as JSON string arrays, and kotlinx decoding throws if that
    // text is not a valid array.
    fun toCard(entity: CardEntity, number: Int = 0, collections: List<domain.model.Collection> = emptyList()) =
        entity.run {
            Card(
                id,
                name,
                type,
                rarity,
                picture,
                pictureVersion,
                pictureCredit,
                illustrator,
                explanation,
                number,
                overrideNumber,
                forceNoTrad == 1,
                frenchName,
                frenchPicture == 1,
                frenchExplanation,
                color,
                cost,
                power,
                feature,
                effect,
                frenchFeature,
                frenchEffect,
                strength,
                lore,
                abilities,
                attribute,
                life,
                counter,
                trigger,
                frenchTrigger,
                ArtEnum.toEnum(art),
                blockNumber,
                japaneseName,
                pokemonNumber,
                wikiLink,
                Json.decodeFromString<List<String>>(tags),
                Json.decodeFromString<List<String>>(sealedListId),
                categoryId,
                collections,
                false
            )
        }

    // The DTO's picture doubles as the card id, and the picture path becomes "cards/<picture>".
    // The collections list starts empty.
    fun dtoToCard(categoryId: String, dto: CardDTO) =
        dto.run {
            // A null or blank name aborts the mapping. The message names the card by picture and
            // rarity, for example "id=abc-R".
            val nonNullName = StringUtils.nullIfBlank(name) ?: throw RuntimeException("Card name is null : id=${picture}-${rarity}")
            // The attribute has every "/" replaced by "-", so "Fire/Water" becomes
            // "attribute/Fire-Water.png". A wikiLink without an "http" prefix is treated as a page
            // name and appended to the wiki base URL. A link that already starts with "http" is
            // kept as is.
            Card(
                picture,
                nonNullName,
                type,
                rarity,
                "cards/$picture",
                IntMapper.toInteger(pictureVersion),
                StringUtils.nullIfBlank(pictureCredit),
                StringUtils.nullIfBlank(illustrator),
                StringUtils.nullIfBlank(explanation),
                number,
                StringUtils.nullIfBlank(overrideNumber),
                forceNoTrad,
                StringUtils.nullIfBlank(frenchName),
                frenchPicture,
                StringUtils.nullIfBlank(frenchExplanation),
                color,
                IntMapper.toInteger(cost),
                IntMapper.toInteger(power),
                feature,
                StringUtils.nullIfBlank(effect),
                StringUtils.nullIfBlank(frenchFeature),
                StringUtils.nullIfBlank(frenchEffect),
                IntMapper.toInteger(strength),
                IntMapper.toInteger(lore),
                StringUtils.nullIfBlank(abilities),
                StringUtils.nullIfBlank(attribute)?.replace("/", "-")?.let { "attribute/${it}.png" },
                IntMapper.toInteger(life),
                IntMapper.toInteger(counter),
                StringUtils.nullIfBlank(trigger),
                StringUtils.nullIfBlank(frenchTrigger),
                ArtEnum.toEnum(StringUtils.nullIfBlank(art)),
                IntMapper.toInteger(blockNumber),
                StringUtils.nullIfBlank(japaneseName),
                IntMapper.toInteger(pokemonNumber),
                StringUtils.nullIfBlank(wikiLink)?.let{if(!it.startsWith("http")) "https://bulbapedia.bulbagarden.net/wiki/${it}" else it},
                tags,
                sealed,
                categoryId,
                emptyList(),
                false,
            )
        }

    // Each DTO is mapped in order, and the first card without a name throws, which discards the
    // whole list.
    fun dtoListToCards(categoryId: String, dtoCollection: Collection<CardDTO>) = dtoCollection
        .map { dtoToCard(categoryId, it) }

    // This is the reverse of toCard. Booleans are stored as 1 or 0, tags and sealedListId are
    // written as JSON arrays, and art is stored as its value. number and collections are not
    // persisted.
    fun toEntity(model: Card) =
        model.run {
            CardEntity(
                id,
                name,
                type,
                rarity,
                picture,
                pictureVersion,
                pictureCredit,
                illustrator,
                explanation,
                overrideNumber,
                forceNoTrad.let{it -> if(it) 1 else 0},
                frenchName,
                frenchPicture.let{it -> if(it) 1 else 0},
                frenchExplanation,
                color,
                cost,
                power,
                feature,
                effect,
                frenchFeature,
                frenchEffect,
                strength,
                lore,
                abilities,
                attribute,
                life,
                counter,
                trigger,
                frenchTrigger,
                art.value,
                blockNumber,
                japaneseName,
                pokemonNumber,
                wikiLink,
                Json.encodeToString(tags),
                Json.encodeToString(sealedListId),
                categoryId,
            )
        }

    fun toEntities(modelCollection: Collection<Card>) = modelCollection.map(::toEntity)

}
