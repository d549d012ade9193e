/*
 * Serializable record of one sealed item. Every property has a default, so decoding succeeds even
 * when the payload omits any field.
 */
package data.net.dto

import kotlinx.serialization.Serializable

@Serializable
data class SealedDTO(
    val name: String = "",
    val picture: String = "",
    val pictureVersion: Int = 0,
    val pictureCredit: String = "",
    val grid: Int = 1,
    val pictureRatio: String = "",
    val explanation: String = "",
    val frenchExplanation: String = "",
    val number: Int = 0,
    val forceNoTrad: Boolean = false,
    val frenchPicture: Boolean = false,
    val morePictures: List<String> = emptyList(),
)
