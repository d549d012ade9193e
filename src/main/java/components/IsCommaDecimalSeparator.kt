package components

import java.text.DecimalFormatSymbols

/** True where the device's language writes decimals with a comma (4,5). */
fun isCommaDecimalSeparator(): Boolean = DecimalFormatSymbols.getInstance().decimalSeparator == ','
