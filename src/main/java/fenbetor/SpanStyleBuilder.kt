/*
 * Holds each SpanStyle attribute in a mutable field, starting from unspecified or null defaults so
 * that unset attributes stay unset, then builds an immutable SpanStyle from the fields. fontFamily
 * and localeList are private, so outside this class they can only be given through the
 * constructor.
 */
package fenbetor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

/**
 * Mutable set of [SpanStyle] attributes, turned into a [SpanStyle] by [toSpanStyle].
 */
class SpanStyleBuilder(
    var color: Color = Color.Unspecified,
    var fontSize: TextUnit = TextUnit.Unspecified,
    var fontWeight: FontWeight? = null,
    var fontStyle: FontStyle? = null,
    var fontSynthesis: FontSynthesis? = null,
    private var fontFamily: FontFamily? = null,
    var fontFeatureSettings: String? = null,
    var letterSpacing: TextUnit = TextUnit.Unspecified,
    var baselineShift: BaselineShift? = null,
    var textGeometricTransform: TextGeometricTransform? = null,
    private var localeList: LocaleList? = null,
    var background: Color = Color.Unspecified,
    var textDecoration: TextDecoration? = null,
    var shadow: Shadow? = null,
) {
    /**
     * Arguments are passed by position, so this order must stay in step with SpanStyle's
     * constructor; swapping two of the same type, such as color and background or fontSize and
     * letterSpacing, would still compile but mix up the values.
     */
    internal fun toSpanStyle() =
        SpanStyle(
            color,
            fontSize,
            fontWeight,
            fontStyle,
            fontSynthesis,
            fontFamily,
            fontFeatureSettings,
            letterSpacing,
            baselineShift,
            textGeometricTransform,
            localeList,
            background,
            textDecoration,
            shadow
        )
}
