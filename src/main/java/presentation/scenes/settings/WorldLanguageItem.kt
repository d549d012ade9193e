/*
 * Implements p_2: invoke casts its two arguments and calls Content, which passes
 * settingData.worldLanguageEnum.value to c1_2.b, placed between an m0_2.a call built from rowScope
 * and one built from an 8f size. The rowScope and settingData fields are set once and read on
 * every Content call.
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

class WorldLanguageItem(
    @JvmField val rowScope: n_2,
    @JvmField val settingData: SettingData
) : p_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // A null or non-Number second argument throws; otherwise the result is always ba.J_2.a.
        Content(o as l_2?, (o1 as Number).toInt())
        return ba.J_2.a
    }

    fun Content(composer: l_2?, changed: Int) {
        if ((changed and 3) == 2 && composer!!.t()) {
            composer.z()
        } else {
            if (o_2.H()) {
                o_2.P(
                    1593769374,
                    changed,
                    -1,
                    "presentation.scenes.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:1039)"
                )
            }

            // Weighted spacer, the value text, then a fixed gap
            val modifier: e_2.a_2 = e_2.a_5
            m0_2.a(n_2.b(rowScope, modifier, 1.0f, false, 2, null), composer, 0)
            // Unlike the four currency items, this reads .value rather than .longValue from its
            // enum and passes it as c1_2.b's first argument.
            val value = settingData.worldLanguageEnum.value
            val style: J_2 = J_2.b.g()
            c1_2.b(
                value, null, 0L, w_2.e(12), null, style, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 199680, 0, 131030
            )
            m0_2.a(g_2.r(modifier, h_2.k(8f)), composer, 6)

            if (o_2.H()) {
                o_2.O()
            }
        }
    }
}
