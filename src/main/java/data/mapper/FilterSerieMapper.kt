/*
 * Converts a series filter between the domain model and its stored entity, turning the hide flag
 * into 1 or 0 and each selector list into a JSON string.
 */
package data.mapper

import app.cards.model.FilterSerieEntity
import domain.model.FilterSerie
import domain.model.selector.ArtSelector
import domain.model.selector.RaritySelector
import domain.model.selector.TagSelector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FilterSerieMapper {
    fun modelToEntity(model: FilterSerie): FilterSerieEntity {
        val serieId = model.serieId
        val hide = if (model.isHide) 1 else 0
        val artsSelector = Json.encodeToString(model.artsSelector)
        val raritiesSelector = Json.encodeToString(model.raritiesSelector)
        val tagsSelector = Json.encodeToString(model.tagsSelector)
        return FilterSerieEntity(serieId, hide, artsSelector, raritiesSelector, tagsSelector)
    }

    fun entityToModel(entity: FilterSerieEntity): FilterSerie {
        val serieId = entity.serieId
        // Only 1 reads back as hidden, so any other stored number means shown.
        val hide = entity.isHide == 1
        // Decoding throws a serialization exception if the stored text is not a JSON list of that
        // selector type. An empty list round-trips as [].
        val arts = Json.decodeFromString<List<ArtSelector>>(entity.artsSelector)
        val rarities = Json.decodeFromString<List<RaritySelector>>(entity.raritiesSelector)
        val tags = Json.decodeFromString<List<TagSelector>>(entity.tagsSelector)
        return FilterSerie(serieId, hide, arts, rarities, tags)
    }
}
