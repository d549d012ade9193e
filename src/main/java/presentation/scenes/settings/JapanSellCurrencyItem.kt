/*
 * Implements p_2 by forwarding invoke's two arguments to Content, which passes
 * settingData.japanSellCurrencyEnum.longValue, a size from w_2.e(12) and the style from J_2.b.g()
 * to c1_2.b. The m0_2.a calls on either side use modifiers built from rowScope and from an 8f
 * size; both fields are fixed at construction.
 */
package presentation.scenes.settings

import H.m0_2
import H.n_2
import W.c1_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import domain.model.SettingData
import h0.l_2
import h0.o_2
import i1.J_2
import ra.p_2
import s1.h_2
import s1.w_2

class JapanSellCurrencyItem(
    @JvmField val rowScope: n_2,
    @JvmField val settingData: SettingData
) : p_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // The first argument must be an l_2 or null and the second a Number, in that order, or the
        // cast throws.
        Content(o as l_2?, (o1 as Number).toInt())
        return ba.J_2.a
    }

    fun Content(composer: l_2?, changed: Int) {
        if ((changed and 3) == 2 && composer!!.t()) {
            composer.z()
        } else {
            // P and O each sit behind their own o_2.H() check, so they pair up only when H() gives
            // the same answer before and after the body.
            if (o_2.H()) {
                o_2.P(
                    1784772454,
                    changed,
                    -1,
                    "presentation.scenes.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:1162)"
                )
            }

            // Weighted spacer, the value text, then a fixed gap
            val modifier: e_2.a_2 = e_2.a_5
            m0_2.a(n_2.b(rowScope, modifier, 1.0f, false, 2, null), composer, 0)
            val longValue = settingData.japanSellCurrencyEnum.longValue
            val style: J_2 = J_2.b.g()
            c1_2.b(
                longValue, null, 0L, w_2.e(12), null, style, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 199680, 0, 131030
            )
            m0_2.a(g_2.r(modifier, h_2.k(8f)), composer, 6)

            if (o_2.H()) {
                o_2.O()
            }
        }
    }
}
