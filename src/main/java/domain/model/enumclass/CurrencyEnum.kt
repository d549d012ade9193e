package domain.model.enumclass

import kotlinx.serialization.Serializable

/**
 * value is the stored code and the symbol written after an amount; longValue is the name that the
 * settings pickers show.
 */
@Serializable
enum class CurrencyEnum(val value: String, val longValue: String) {
    EUR("€", "Euro (€)"),
    USD("$", "US Dollar ($)"),
    POUND("£", "Pound (£)"),
    YEN("¥", "Yen (¥)"),
    CHF("CHF", "Swiss Franc (CHF)"),
    PHP("₱", "Philippine Peso (₱)"),
    CAD("CA$", "Canadian Dollar (CA$)"),
    AUD("AU$", "Australian Dollar (AU$)"),
    SGD("S$", "Singapore Dollar (S$)"),
    MXN("MX$", "Mexican Peso (MX$)"),
    BRL("R$", "Brazilian Real (R$)"),
    CLP("CLP$", "Chilean Peso (CLP$)"),
    MYR("RM", "Malaysian Ringgit (RM)");

    companion object {
        fun all(): List<CurrencyEnum> = entries

        /** A value, a name or a symbol that matches no currency gives EUR. */
        fun toCurrencyEnum(value: String?): CurrencyEnum =
            entries.firstOrNull { it.value == value || it.name == value } ?: EUR

        fun longValueToValue(longValue: String): String =
            entries.firstOrNull { it.longValue == longValue }?.value ?: EUR.value
    }
}
