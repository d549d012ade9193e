/*
 * Stand-in for the utilities of the KMP date-time picker (network.chaintech), which the registry
 * here doesn't serve: the members that the app calls.
 */
package network.chaintech.kmp_date_time_picker.utils

import androidx.compose.ui.graphics.Color
import kotlinx.datetime.LocalDate

/** How the picker is shown. */
enum class DateTimePickerView { BOTTOM_SHEET_VIEW, DIALOG_VIEW }

/** The frame around the selected row. */
class SelectorProperties(val borderColor: Color)

object WheelPickerDefaults {
    fun selectorProperties(borderColor: Color = Color.Gray) = SelectorProperties(borderColor)
}

/** The first and last dates that the picker offers. */
fun LocalDate.Companion.MIN(): LocalDate = LocalDate(1900, 1, 1)

fun LocalDate.Companion.MAX(): LocalDate = LocalDate(2100, 12, 31)
