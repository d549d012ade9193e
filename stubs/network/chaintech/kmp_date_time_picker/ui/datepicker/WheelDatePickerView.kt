/*
 * Stand-in for the wheel date picker of the KMP date-time picker (network.chaintech), which the
 * registry here doesn't serve: a bottom sheet with the title, the done label and one stepper each
 * for day, month and year, kept between minDate and maxDate.
 */
package network.chaintech.kmp_date_time_picker.ui.datepicker

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.SelectorProperties
import network.chaintech.kmp_date_time_picker.utils.WheelPickerDefaults
import kotlin.time.Clock

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WheelDatePickerView(
    modifier: Modifier = Modifier,
    showDatePicker: Boolean = false,
    title: String = "",
    doneLabel: String = "Done",
    titleStyle: TextStyle = TextStyle.Default,
    doneLabelStyle: TextStyle = TextStyle.Default,
    minDate: LocalDate,
    maxDate: LocalDate,
    height: Dp = 120.dp,
    rowCount: Int = 3,
    dateTextStyle: TextStyle = TextStyle.Default,
    selectedDateTextStyle: TextStyle = TextStyle.Default,
    containerColor: Color = Color.White,
    shape: Shape,
    dateTimePickerView: DateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    dragHandle: @Composable () -> Unit = {},
    onDoneClick: (LocalDate) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    if (!showDatePicker) return
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    var date by remember { mutableStateOf(today.coerceIn(minDate, maxDate)) }
    // The sheet is always a modal bottom sheet, and dateTimePickerView and rowCount are ignored in
    // this stub, unlike the library, which opens a dialog for DIALOG_VIEW and shows rowCount rows
    // per wheel.
    ModalBottomSheet(onDismissRequest = onDismiss, shape = shape, containerColor = containerColor, dragHandle = dragHandle) {
        Column(modifier) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), Arrangement.SpaceBetween) {
                Text(title, style = titleStyle)
                Text(doneLabel, Modifier.clickable { onDoneClick(date) }, style = doneLabelStyle)
            }
            // Day, month and year are each a single value changed with ▲ and ▼, not a scrolling
            // wheel as in the library. A step beyond the range is clamped to minDate or maxDate.
            Row(Modifier.fillMaxWidth().height(height), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
                listOf(DateTimeUnit.DAY to date.day, DateTimeUnit.MONTH to date.month.ordinal + 1, DateTimeUnit.YEAR to date.year)
                    .forEach { (unit, value) ->
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            val step = { n: Int -> date = date.plus(n, unit).coerceIn(minDate, maxDate) }
                            Text("▲", Modifier.clickable { step(1) }, style = dateTextStyle)
                            Text(
                                value.toString(),
                                Modifier.border(1.dp, selectorProperties.borderColor).padding(8.dp),
                                style = selectedDateTextStyle,
                            )
                            Text("▼", Modifier.clickable { step(-1) }, style = dateTextStyle)
                        }
                    }
            }
        }
    }
}
