/*
 * Carries a listing price as integer cents plus a currency code and symbol, and turns the symbol
 * into a CurrencyEnum.
 */
package data.net.dto.cardtrader

import domain.model.enumclass.CurrencyEnum
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardTraderPriceDTO(
    val cents: Long,
    val currency: String,
    @SerialName("currency_symbol")
    val currencySymbol: String
) {
    /**
     * Currency resolved from the currency symbol
     */
    fun getCurrencyEnum(): CurrencyEnum {
        // The lookup uses currencySymbol, not the currency code field.
        return CurrencyEnum.toCurrencyEnum(currencySymbol)
    }
}
