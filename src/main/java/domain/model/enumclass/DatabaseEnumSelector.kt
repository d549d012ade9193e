package domain.model.enumclass

import kotlinx.serialization.Serializable

/** One database in a filter, with its selection flag. */
@Serializable
data class DatabaseEnumSelector(val database: String, val isSelected: Boolean = false)
