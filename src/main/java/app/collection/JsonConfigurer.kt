/*
 * Configures a given f_2: calls j with Z_2.B0(), then i and h with true.
 */
package app.collection

import app.core.Z_2
import hb.f_2

internal object JsonConfigurer : (f_2) -> Unit {

    override fun invoke(configJson: f_2) {
        configJson.j(Z_2.B0())
        configJson.i(true)
        configJson.h(true)
    }
}
