package domain.model.enumclass

import kotlinx.serialization.Serializable

/** The grading company of a graded item, with the grades it gives. */
@Serializable
enum class GradingEnum(val value: String, val rate: List<String>) {
    PSA("PSA", (1..10).map { it.toString() }),
    BGS("BGS", (2..20).map { (it / 2.0).toString().removeSuffix(".0") }),
    CGC("CGC", (2..20).map { (it / 2.0).toString().removeSuffix(".0") }),
    PCA("PCA", (1..10).map { it.toString() });

    companion object {
        fun all(): List<GradingEnum> = entries

        fun toGradingEnum(value: String?): GradingEnum? = entries.firstOrNull { it.value == value }
    }
}
