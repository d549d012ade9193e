/*
 * Holds one card's printed data as a kotlinx.serialization data class; every property has a
 * default, so input that lacks a key still decodes (to an empty string, null or zero), and the
 * French fields sit beside the base text fields.
 */
package app.card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name replaces the fully qualified class name in the descriptor, so it is
 * what serialized output uses to identify this type.
 */
@Serializable
@SerialName("generator.CardOPGenerator")
data class CardData(
    /**
     * Name of the card
     */
    val name: String = "",

    val picture: String = "",

    /**
     * Attribute of the card
     */
    val attribute: String? = null,

    val cost: Int? = null,

    val life: Int? = null,

    /**
     * Power of the card
     */
    val power: Int? = null,
    val counter: Int? = null,

    /**
     * Card's colors
     */
    val color: String = "",

    val blockNumber: Int? = null,

    val feature: String = "",

    val effect: String? = null,

    val overrideNumber: String = "",

    /**
     * Rarity of the card
     */
    val rarity: String = "",

    val type: String = "",

    val trigger: String? = null,

    val explanation: String? = null,

    val number: Int = 0,

    val frenchName: String? = null,
    val frenchFeature: String? = null,
    val frenchEffect: String? = null,
    val frenchTrigger: String? = null,
    val frenchExplanation: String? = null
) {

    /**
     * Prints only a subset: blockNumber, trigger, explanation and every French field are left out,
     * and unset nullable values appear as the text null, e.g. cost=null.
     */
    override fun toString(): String {
        return "name=$name / number=$number / overrideNumber=$overrideNumber / rarity=$rarity / type=$type / attribute=$attribute / cost=$cost / life=$life / power=$power / counter=$counter / color=$color / feature=$feature / effect=$effect / picture=$picture"
    }
}
