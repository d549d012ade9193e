package extensions

/** A typed price kept to digits and one decimal separator (comma or point) with at most two decimals. */
fun sanitizePriceInput(input: String): String {
    val kept = input.filter { it.isDigit() || it == ',' || it == '.' }
    val separator = kept.indexOfFirst { it == ',' || it == '.' }
    if (separator == -1) return kept
    val decimals = kept.substring(separator + 1).filter { it.isDigit() }.take(2)
    return kept.substring(0, separator + 1) + decimals
}

/** A date as the date buttons show it: the date, or the date pattern in capitals when none is set. */
fun formatDateText(text: String): String = text.uppercase()
