/*
 * Maps categories between the database entity, the network DTO and the domain Category. Series are
 * delegated to SerieMapper on the DTO path, and the entity form never carries them.
 */
package data.mapper

import app.cards.model.CategoryEntity
import data.net.dto.CategoryDTO
import domain.model.Category
import domain.model.Serie

class CategoryMapper(private val serieMapper: SerieMapper)
{
    /**
     * The entity holds no series, so the caller supplies them.
     */
    fun toCategory(entity: CategoryEntity, series: List<Serie>) =
        entity.run {
            Category(
                id,
                name,
                frenchName,
                number,
                database,
                series
            )
        }

    fun dtoToCategory(database: String, dto: CategoryDTO) =
        dto.run {
            // The id joins the DTO name and the database, so "Base" in "pokemon" becomes
            // "Base-pokemon". This keeps equal names unique across databases, and the same id is
            // passed to SerieMapper.
            val nonNullName = "${dto.name}-${database}"
            Category(
                nonNullName,
                name,
                frenchName,
                number,
                database,
                serieMapper.toSeries(nonNullName, database, dto.series),
            )
        }

    fun dtoListToCategories(database: String, dtoCollection: Collection<CategoryDTO>) = dtoCollection
        .map { dtoToCategory(database, it) }

    /**
     * The series are not stored; the database column comes from the model.
     */
    fun toEntity(database: String, model: Category) =
        model.run {
            CategoryEntity(
                id,
                name,
                frenchName,
                number,
                database
            )
        }

    /**
     * Each entity becomes a Category with an empty series list.
     */
    fun toEntities(entityCollection: Collection<CategoryEntity>) = entityCollection
        .map { toCategory(it, listOf()) }

}
