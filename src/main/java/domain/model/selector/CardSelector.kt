/*
 * Pairs a card with its add time; nbSelect and position default to zero.
 */
package domain.model.selector

import kotlinx.datetime.LocalDateTime
import domain.model.Card

data class CardSelector(val card : Card, val addDate :  LocalDateTime,  val nbSelect: Int = 0 , val position : Int = 0)
