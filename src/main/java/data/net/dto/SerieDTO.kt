/*
 * Declares a kotlinx.serialization data holder for one series record, with its names, dates,
 * counts, image and nested card and sealed lists.
 */
package data.net.dto

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when a key is absent, filling in empty
 * strings, zero, false or empty lists.
 */
@Serializable
data class SerieDTO(
    val name: String = "",
    val shortName: String = "",
    val shortNameNumber: String = "",
    val frenchName: String = "",
    val language: List<String> = listOf(),
    val number: Int = 0,
    val numberCards: Int = 0,
    val date: String = "",
    val frenchDate: String = "",
    val set: String = "",
    val frenchSet: String = "",
    val frenchPicture: Boolean = false,
    val image: String = "",
    val lastUpdateDate: String = "",
    val cards: List<CardDTO> = listOf(),
    val sealed: List<SealedDTO> = listOf()
)
