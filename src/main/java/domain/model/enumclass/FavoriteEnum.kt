package domain.model.enumclass

import kotlinx.serialization.Serializable

/** Whether favourite cards are shown. */
@Serializable
enum class FavoriteEnum { ALL, FAVORITE, NO_FAVORITE }
