package extensions

/** The text with its first letter in capitals, as an entry's dates show it ("sept." gives "Sept."). */
fun String.capitalizeFirst(): String = replaceFirstChar { it.uppercase() }
