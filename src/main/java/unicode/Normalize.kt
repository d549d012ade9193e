/*
 * Converts a string to a Unicode normalization form through java.text.Normalizer; the enum maps
 * each form onto the JDK's own.
 */
package unicode

import java.text.Normalizer

/** The Unicode normalization forms. */
enum class NormalizationForm(val form: Normalizer.Form) { NFC(Normalizer.Form.NFC), NFD(Normalizer.Form.NFD), NFKC(Normalizer.Form.NFKC), NFKD(Normalizer.Form.NFKD) }

fun String.normalize(form: NormalizationForm): String = Normalizer.normalize(this, form.form)
