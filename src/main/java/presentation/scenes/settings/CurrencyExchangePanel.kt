package presentation.scenes.settings

import Bb.S_2
import H.h0_2
import H.j0_2
import H.k0_2
import H.m0_2
import H0.d_2
import R0.F_2
import W.c1_2
import W.e0_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import components.Buttons
import h0.H1_2
import h0.h_2
import h0.l_2
import h0.o_2
import h0.y_2
import i1.J_2
import q1.i_2
import app.res.Strings as ResourceStrings
import app.res.StringResources
import s1.w_2

/**
 * Settings panel holding a title, an arrow icon, a subscribe button and a vertical strip spelling
 * P, L, U, S; onClick goes to the button.
 */
class CurrencyExchangePanel(
    @JvmField val onClick: ra.a_2
) : ra.p_2 {

    override fun invoke(o1: Any?, o2: Any?): Any? {
        Content(o1 as l_2?, (o2 as Number).toInt())
        return ba.J_2.a
    }

    fun Content(composer: l_2?, changed: Int) {
        // Skip path: with no changed inputs and a skippable composer, nothing is re-emitted.
        if ((changed and 3) == 2 && composer!!.t()) {
            composer.z()
        } else {
            if (o_2.H()) {
                o_2.P(
                    1075427066,
                    changed,
                    -1,
                    "presentation.scenes.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:194)"
                )
            }
            val modifier: e_2.a_2 = e_2.a_5
            // Fills the available width; the title column and the strip share it.
            val rowModifier: e_2 = g_2.h(modifier, 0.0f, 1, null)
            val alignment: u0.e_2.a_2 = u0.e_2.a
            val rowAlignment: u0.e_2.c_2 = alignment.i()
            val click: ra.a_2 = onClick
            val arrangement: H.c_2 = H.c_2.a

            // Outer row: each layout below emits a node, sets policy, locals, hash and modifier
            val rowPolicy: F_2 = h0_2.b(arrangement.f(), rowAlignment, composer, 48)
            // Every layout node below repeats one emit sequence: read hash and locals, start the
            // node, create it on first composition or reuse it, then set policy, locals, hash and
            // modifier. Each start must be paired with a later composer.P().
            val rowHash = h_2.a(composer, 0)
            val rowLocals: y_2 = composer!!.E()
            val rowMaterialized: e_2 = androidx.compose.ui.c_2.f(composer, rowModifier)
            val uiNode: T0.g_2.a_2 = T0.g_2.N
            val rowFactory: ra.a_2 = uiNode.a()
            // Layout nodes need a matching applier; without one this reports an error before
            // emitting.
            if (composer.v() == null) {
                h_2.c()
            }
            composer.s()
            // Inserting creates a new node from the factory; otherwise the existing node is
            // reused.
            if (composer.n()) {
                composer.H(rowFactory)
            } else {
                composer.G()
            }
            val rowUpdater: l_2 = H1_2.a(composer)
            H1_2.c(rowUpdater, rowPolicy, uiNode.e())
            H1_2.c(rowUpdater, rowLocals, uiNode.g())
            val rowSetHash: ra.p_2 = uiNode.b()
            // The hash is written only on first insert or when it changed, which avoids redundant
            // updates on recomposition.
            if (rowUpdater.n() || rowUpdater.g() != rowHash) {
                rowUpdater.J(rowHash)
                rowUpdater.R(rowHash, rowSetHash)
            }
            H1_2.c(rowUpdater, rowMaterialized, uiNode.f())
            val rowScope: k0_2 = k0_2.a
            // Shared by the leading spacer and the strip width so both edges come out 20 dp wide.
            val edge = 20f
            m0_2.a(g_2.r(modifier, s1.h_2.k(edge)), composer, 6)

            // Title column
            val columnModifier: e_2 = g_2.d(j0_2.b(rowScope, modifier, 1.0f, false, 2, null), 0.0f, 1, null)
            val columnAlignment: u0.e_2.b_2 = alignment.g()
            val columnPolicy: F_2 = H.l_2.a(arrangement.b(), columnAlignment, composer, 54)
            val columnHash = h_2.a(composer, 0)
            val columnLocals: y_2 = composer.E()
            val columnMaterialized: e_2 = androidx.compose.ui.c_2.f(composer, columnModifier)
            val columnFactory: ra.a_2 = uiNode.a()
            if (composer.v() == null) {
                h_2.c()
            }
            composer.s()
            if (composer.n()) {
                composer.H(columnFactory)
            } else {
                composer.G()
            }
            val columnUpdater: l_2 = H1_2.a(composer)
            H1_2.c(columnUpdater, columnPolicy, uiNode.e())
            H1_2.c(columnUpdater, columnLocals, uiNode.g())
            val columnSetHash: ra.p_2 = uiNode.b()
            if (columnUpdater.n() || columnUpdater.g() != columnHash) {
                columnUpdater.J(columnHash)
                columnUpdater.R(columnHash, columnSetHash)
            }
            H1_2.c(columnUpdater, columnMaterialized, uiNode.f())
            val columnScope: H.o_2 = H.o_2.a
            // Top spacer weight 1.0 and a matching one before the column closes keep the content
            // centred vertically.
            m0_2.a(H.n_2.b(columnScope, modifier, 1.0f, false, 2, null), composer, 0)
            val strings: ResourceStrings = ResourceStrings
            // The localized subscribe price label is uppercased before display.
            val title = S_2.d(with(StringResources) { strings.subscribeSealedPrice }, composer, 0).uppercase()
            val titleAlign = i_2.b.a()
            val weights: J_2.a_2 = J_2.b
            val titleWeight: J_2 = weights.b()
            c1_2.b(
                title, null, 0L, w_2.e(12), null, titleWeight, null, 0L, null, i_2.h(titleAlign), 0L, 0, false, 0, 0,
                null, null, composer, 199680, 0, 130518
            )
            // A 0.3 weight gap separates the title from the action row.
            m0_2.a(H.n_2.b(columnScope, modifier, 0.3f, false, 2, null), composer, 0)

            // Arrow icon and button row
            val actionRowPolicy: F_2 = h0_2.b(arrangement.f(), alignment.l(), composer, 0)
            val actionRowHash = h_2.a(composer, 0)
            val actionRowLocals: y_2 = composer.E()
            val actionRowMaterialized: e_2 = androidx.compose.ui.c_2.f(composer, modifier)
            val actionRowFactory: ra.a_2 = uiNode.a()
            if (composer.v() == null) {
                h_2.c()
            }
            composer.s()
            if (composer.n()) {
                composer.H(actionRowFactory)
            } else {
                composer.G()
            }
            val actionRowUpdater: l_2 = H1_2.a(composer)
            H1_2.c(actionRowUpdater, actionRowPolicy, uiNode.e())
            H1_2.c(actionRowUpdater, actionRowLocals, uiNode.g())
            val actionRowSetHash: ra.p_2 = uiNode.b()
            if (actionRowUpdater.n() || actionRowUpdater.g() != actionRowHash) {
                actionRowUpdater.J(actionRowHash)
                actionRowUpdater.R(actionRowHash, actionRowSetHash)
            }
            H1_2.c(actionRowUpdater, actionRowMaterialized, uiNode.f())
            val arrowIcon: d_2 = Y.g_2.a(X.a_2.a_3.a_4.a)
            // Rotated 240 degrees at a 24 dp size.
            val arrowModifier: e_2 = y0.o_2.a(g_2.r(modifier, s1.h_2.k(24f)), 240.0f)
            val theme: W.j0_2 = W.j0_2.a
            val themeFlags: Int = W.j0_2.b
            e0_2.b(arrowIcon, "Arrow", arrowModifier, theme.a(composer, themeFlags).i(), composer, 432, 0)
            m0_2.a(g_2.r(modifier, s1.h_2.k(10f)), composer, 6)
            // Button is 120 by 30 dp with 5 dp top padding; its click runs the panel's onClick.
            Buttons.CustomButton(
                g_2.v(g_2.i(f_2.m(modifier, 0.0f, s1.h_2.k(5f), 0.0f, 0.0f, 13, null), s1.h_2.k(30f)), s1.h_2.k(120f)),
                0L,
                S_2.d(with(StringResources) { strings.subscribe }, composer, 0),
                click,
                composer,
                6,
                2
            )
            // Trailing 34 dp gap after the button, then composer.P() closes the action row.
            m0_2.a(g_2.r(modifier, s1.h_2.k(34f)), composer, 6)
            composer.P()
            m0_2.a(H.n_2.b(columnScope, modifier, 1.0f, false, 2, null), composer, 0)
            // Closes the title column after its bottom weighted spacer; the strip that follows is
            // a sibling in the outer row.
            composer.P()

            // Narrow side strip with the letters P, L, U and S
            val stripModifier: e_2 = androidx.compose.foundation.a_2.d(
                g_2.v(g_2.d(modifier, 0.0f, 1, null), s1.h_2.k(edge)),
                theme.a(composer, themeFlags).l(), null, 2, null
            )
            val stripAlignment: u0.e_2.b_2 = alignment.g()
            val stripPolicy: F_2 = H.l_2.a(arrangement.g(), stripAlignment, composer, 48)
            val stripHash = h_2.a(composer, 0)
            val stripLocals: y_2 = composer.E()
            val stripMaterialized: e_2 = androidx.compose.ui.c_2.f(composer, stripModifier)
            val stripFactory: ra.a_2 = uiNode.a()
            if (composer.v() == null) {
                h_2.c()
            }
            composer.s()
            if (composer.n()) {
                composer.H(stripFactory)
            } else {
                composer.G()
            }
            val stripUpdater: l_2 = H1_2.a(composer)
            H1_2.c(stripUpdater, stripPolicy, uiNode.e())
            H1_2.c(stripUpdater, stripLocals, uiNode.g())
            val stripSetHash: ra.p_2 = uiNode.b()
            if (stripUpdater.n() || stripUpdater.g() != stripHash) {
                stripUpdater.J(stripHash)
                stripUpdater.R(stripHash, stripSetHash)
            }
            H1_2.c(stripUpdater, stripMaterialized, uiNode.f())
            // Weighted spacers at both ends plus weight 1.0 on each letter box give six equal
            // slots, so the four letters are spaced evenly.
            m0_2.a(H.n_2.b(columnScope, modifier, 1.0f, false, 2, null), composer, 0)

            val pModifier: e_2 = H.n_2.b(columnScope, modifier, 1.0f, false, 2, null)
            // Each letter sits in a box centred on its slot.
            val pPolicy: F_2 = H.f_2.g(alignment.e(), false)
            val pHash = h_2.a(composer, 0)
            val pLocals: y_2 = composer.E()
            val pMaterialized: e_2 = androidx.compose.ui.c_2.f(composer, pModifier)
            val pFactory: ra.a_2 = uiNode.a()
            if (composer.v() == null) {
                h_2.c()
            }
            composer.s()
            if (composer.n()) {
                composer.H(pFactory)
            } else {
                composer.G()
            }
            val pUpdater: l_2 = H1_2.a(composer)
            H1_2.c(pUpdater, pPolicy, uiNode.e())
            H1_2.c(pUpdater, pLocals, uiNode.g())
            val pSetHash: ra.p_2 = uiNode.b()
            if (pUpdater.n() || pUpdater.g() != pHash) {
                pUpdater.J(pHash)
                pUpdater.R(pHash, pSetHash)
            }
            H1_2.c(pUpdater, pMaterialized, uiNode.f())
            val boxScope: androidx.compose.foundation.layout.c_2 = androidx.compose.foundation.layout.c_2.a
            val pSize = w_2.e(10)
            val pWeight: J_2 = weights.b()
            c1_2.b(
                "P", null, theme.a(composer, themeFlags).h(), pSize, null, pWeight, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 199686, 0, 131026
            )
            // Closes the P box; each letter box must be closed before the next starts.
            composer.P()

            val lModifier: e_2 = H.n_2.b(columnScope, modifier, 1.0f, false, 2, null)
            val lPolicy: F_2 = H.f_2.g(alignment.e(), false)
            val lHash = h_2.a(composer, 0)
            val lLocals: y_2 = composer.E()
            val lMaterialized: e_2 = androidx.compose.ui.c_2.f(composer, lModifier)
            val lFactory: ra.a_2 = uiNode.a()
            if (composer.v() == null) {
                h_2.c()
            }
            composer.s()
            if (composer.n()) {
                composer.H(lFactory)
            } else {
                composer.G()
            }
            val lUpdater: l_2 = H1_2.a(composer)
            H1_2.c(lUpdater, lPolicy, uiNode.e())
            H1_2.c(lUpdater, lLocals, uiNode.g())
            val lSetHash: ra.p_2 = uiNode.b()
            if (lUpdater.n() || lUpdater.g() != lHash) {
                lUpdater.J(lHash)
                lUpdater.R(lHash, lSetHash)
            }
            H1_2.c(lUpdater, lMaterialized, uiNode.f())
            val lSize = w_2.e(10)
            val lWeight: J_2 = weights.b()
            c1_2.b(
                "L", null, theme.a(composer, themeFlags).h(), lSize, null, lWeight, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 199686, 0, 131026
            )
            // Closes the L box.
            composer.P()

            val uModifier: e_2 = H.n_2.b(columnScope, modifier, 1.0f, false, 2, null)
            val uPolicy: F_2 = H.f_2.g(alignment.e(), false)
            val uHash = h_2.a(composer, 0)
            val uLocals: y_2 = composer.E()
            val uMaterialized: e_2 = androidx.compose.ui.c_2.f(composer, uModifier)
            val uFactory: ra.a_2 = uiNode.a()
            if (composer.v() == null) {
                h_2.c()
            }
            composer.s()
            if (composer.n()) {
                composer.H(uFactory)
            } else {
                composer.G()
            }
            val uUpdater: l_2 = H1_2.a(composer)
            H1_2.c(uUpdater, uPolicy, uiNode.e())
            H1_2.c(uUpdater, uLocals, uiNode.g())
            val uSetHash: ra.p_2 = uiNode.b()
            if (uUpdater.n() || uUpdater.g() != uHash) {
                uUpdater.J(uHash)
                uUpdater.R(uHash, uSetHash)
            }
            H1_2.c(uUpdater, uMaterialized, uiNode.f())
            val uSize = w_2.e(10)
            val uWeight: J_2 = weights.b()
            c1_2.b(
                "U", null, theme.a(composer, themeFlags).h(), uSize, null, uWeight, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 199686, 0, 131026
            )
            // Closes the U box.
            composer.P()

            val sModifier: e_2 = H.n_2.b(columnScope, modifier, 1.0f, false, 2, null)
            val sPolicy: F_2 = H.f_2.g(alignment.e(), false)
            val sHash = h_2.a(composer, 0)
            val sLocals: y_2 = composer.E()
            val sMaterialized: e_2 = androidx.compose.ui.c_2.f(composer, sModifier)
            val sFactory: ra.a_2 = uiNode.a()
            if (composer.v() == null) {
                h_2.c()
            }
            composer.s()
            if (composer.n()) {
                composer.H(sFactory)
            } else {
                composer.G()
            }
            val sUpdater: l_2 = H1_2.a(composer)
            H1_2.c(sUpdater, sPolicy, uiNode.e())
            H1_2.c(sUpdater, sLocals, uiNode.g())
            val sSetHash: ra.p_2 = uiNode.b()
            if (sUpdater.n() || sUpdater.g() != sHash) {
                sUpdater.J(sHash)
                sUpdater.R(sHash, sSetHash)
            }
            H1_2.c(sUpdater, sMaterialized, uiNode.f())
            val sSize = w_2.e(10)
            val sWeight: J_2 = weights.b()
            c1_2.b(
                "S", null, theme.a(composer, themeFlags).h(), sSize, null, sWeight, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 199686, 0, 131026
            )
            // Closes the S box.
            composer.P()

            m0_2.a(H.n_2.b(columnScope, modifier, 1.0f, false, 2, null), composer, 0)
            // The two closes end the strip and then the outer row, matching the two layouts still
            // open.
            composer.P()
            composer.P()

            if (o_2.H()) {
                o_2.O()
            }
        }
    }
}
