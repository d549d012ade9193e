package domain.model.selector

import Pa.l_2
import domain.model.Card

/**
 * nbSelect and position both start at 0 when omitted.
 */
data class CardSelector(val card : Card, val addDate :  l_2,  val nbSelect: Int = 0 , val position : Int = 0)
