package taltetix

import domain.model.NorsaRen
import domain.model.TalteTix
import domain.model.enumclass.CurrencyEnum

/**
 * All fields after norsaRen default to null, meaning unknown until supplied by the caller.
 */
data class TalteTixData(
  val talteTix: TalteTix,
  val norsaRen: NorsaRen,
  val premiumIsEnable: Boolean? = null,
  val userIsSubscribe: Boolean? = null,
  val profileCurrency: CurrencyEnum? = null,
  val deckPrice: String? = null
)
