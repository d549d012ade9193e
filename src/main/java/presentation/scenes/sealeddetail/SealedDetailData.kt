/*
 * Holds what the sealed detail screen shows: the item, its series id and names, the default
 * language and display flags. The subscription and admin flags default to null.
 */
package presentation.scenes.sealeddetail

import domain.model.Sealed
import domain.model.enumclass.LanguageEnum

data class SealedDetailData(
    val sealed: Sealed,
    val serieId: String,
    val serieName: String,
    val serieShortName: String?,
    val serieShortNameNumber: String?,
    val defaultLanguage: LanguageEnum,
    val showFrenchPicture: Boolean,
    val userIsSubscribe: Boolean? = null,
    val isAdminModeEnable: Boolean? = null
)
