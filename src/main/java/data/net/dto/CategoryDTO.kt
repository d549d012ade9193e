package data.net.dto

import kotlinx.serialization.Serializable

/** A category of the catalogue file, with its series; absent keys take their defaults. */
@Serializable
data class CategoryDTO(
    val name: String = "",
    val frenchName: String = "",
    val number: Int = 0,
    val series: List<SerieDTO> = listOf()
)
