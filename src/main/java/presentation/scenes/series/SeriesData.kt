package presentation.scenes.series

import domain.model.Category
import domain.model.Serie

/** What the series screen shows: the catalogue's categories and the series of the chosen one. */
data class SeriesData(
    val categories: List<Category>,
    val series: List<Serie>,
    val isSerieViewModule: Boolean,
    val isCompleteSetIndicator: Boolean,
    val isDatabaseFilter: Boolean
)
