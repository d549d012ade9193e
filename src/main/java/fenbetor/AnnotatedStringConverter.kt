/*
 * Converts between Android spanned text and Compose AnnotatedString. Each SpanStyle travels as an
 * Annotation span whose key marks it and whose value holds the style, written by SpanStyleWriter
 * and parsed by SpanStyleReader. save, restore and canSave pass straight through to
 * AnnotatedStringSaver for clipboard entries.
 */
package fenbetor

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.text.AnnotatedString

/**
 * Converts an [CharSequence] to an [AnnotatedString].
 */
fun CharSequence?.toAnnotatedString(): AnnotatedString? {
    // Null input gives null, and text without spans gives an AnnotatedString with no styles.
    val spanned =
        this as? Spanned ?: return this?.toString()?.let { AnnotatedString(text = it) }
    val length = spanned.length
    // Only Annotation spans with the SpanStyle key become styles, keeping their start and end; all
    // other spans are dropped.
    return AnnotatedString(
        text = this.toString(),
        spanStyles = spanned.getSpans(
            0,
            length,
            Annotation::class.java
        )
            .filter { it.key == "androidx.compose.text.SpanStyle" }
            .map { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                val spanStyle = SpanStyleReader(span.value).read()
                AnnotatedString.Range(
                    item = spanStyle,
                    start = start,
                    end = end
                )
            }
    )
}

/**
 * Converts an [AnnotatedString] to a [CharSequence].
 */
fun AnnotatedString.toCharSequence(): CharSequence {
    // Unstyled text comes back as the plain text without building a SpannableString.
    if (spanStyles.isEmpty()) return text
    val spannableString = SpannableString(text)
    val reader = SpanStyleWriter()
    spanStyles.forEach {
        // One writer serves every span, so reset clears it before each style is written.
        reader.reset()
        reader.write(it.item)
        spannableString.setSpan(
            Annotation("androidx.compose.text.SpanStyle", reader.value()),
            it.start,
            it.end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

fun save(annotatedString: AnnotatedString): ClipEntry =
    AnnotatedStringSaver.save(annotatedString)

fun restore(value: ClipEntry): AnnotatedString =
    AnnotatedStringSaver.restore(value)

fun canSave(value: ClipEntry): Boolean =
    AnnotatedStringSaver.canSave(value)
