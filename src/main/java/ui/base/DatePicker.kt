/*
 * Shows a themed wheel date picker from the kmp_date_time_picker library as a bottom sheet,
 * passing the caller's title, date range and callbacks straight through. Visibility is driven
 * entirely by showDatePicker, the chosen date reaches the caller only through onDateChange, which
 * is wired to the sheet's done action, and dismissing reports through onDismiss.
 */
package ui.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.datetime.LocalDate
import network.chaintech.kmp_date_time_picker.ui.datepicker.WheelDatePickerView
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.MAX
import network.chaintech.kmp_date_time_picker.utils.MIN
import network.chaintech.kmp_date_time_picker.utils.WheelPickerDefaults
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.select_date

/**
 * minDate and maxDate default to the library's MIN and MAX dates, so without arguments this
 * wrapper adds no range limit of its own.
 */
@Composable
fun DatePicker(
    title: String,
    showDatePicker: Boolean,
    onDateChange: (LocalDate) -> Unit = {},
    minDate: LocalDate = LocalDate.MIN(),
    maxDate: LocalDate = LocalDate.MAX(),
    onDismiss: () -> Unit = {},
) {
    // Selected and unselected rows share one text style, so the selection is marked only by the
    // selector border in the outline color. The empty dragHandle removes the sheet's handle, and
    // only the top corners are rounded to fit the sheet's bottom edge. Three visible rows share
    // the 120dp wheel height.
    WheelDatePickerView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 22.dp, bottom = 26.dp),
        showDatePicker = showDatePicker,
        title = title,
        doneLabel = stringResource(Res.string.select_date),
        titleStyle = TextStyle(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        ),
        doneLabelStyle = TextStyle(
            color = MaterialTheme.colorScheme.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        ),
        minDate = minDate,
        maxDate = maxDate,
        height = 120.dp,
        rowCount = 3,
        dateTextStyle = MaterialTheme.typography.bodyLarge.copy(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
        ),
        selectedDateTextStyle = MaterialTheme.typography.bodyLarge.copy(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
        ),
        containerColor = MaterialTheme.colorScheme.surface,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        dateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
        selectorProperties = WheelPickerDefaults.selectorProperties(
            borderColor = MaterialTheme.colorScheme.outline,
        ),
        dragHandle = {},
        onDoneClick = onDateChange,
        onDismiss = onDismiss,
    )
}
