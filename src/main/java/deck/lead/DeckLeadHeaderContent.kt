package deck.lead

import Bb.StringResourcesKt
import H.Arrangement
import H.BoxKt
import H.ColumnKt
import T0.ComposeUiNode
import W.MaterialTheme
import W.ProgressIndicatorKt
import W.TextKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import h0.ComposablesKt
import h0.Composer
import h0.ComposerKt
import h0.Updater
import h0.q0_2
import i1.FontWeight
import java.util.Locale
import q1.TextAlign
import q1.TextOverflow
import app.res.Strings as ResStrings
import app.res.countTitle
import s1.Dp
import s1.TextUnitKt
import ui.state.UiState
import u0.Alignment

class DeckLeadHeaderContent(
    private val uiState: UiState<*>,
    private val countState: q0_2
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, raw: Int) {
        // When the two low bits equal 2 nothing changed, so a skipping composer jumps straight to
        // the end of the group.
        if ((raw and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1423930992,
                    raw,
                    -1,
                    "presentation.scenes.deck.leader.DeckLeadScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DeckLeadScreen.kt:153)"
                )
            }
            // While loading a small progress indicator is shown, otherwise the title and the count
            if (uiState is UiState.Loading) {
                // Each branch has its own replace group key, so switching between loading and
                // loaded swaps the content cleanly.
                composer.startReplaceGroup(1063870540)
                val align = Alignment.Companion.e()
                val modifier = Modifier.Companion
                val boxMeasure = BoxKt.maybeCachedBoxMeasurePolicy(align, false)
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                val expr = ComposedModifierKt.materializeModifier(composer, modifier)
                val node = ComposeUiNode.Companion.getConstructor()
                // A node can only be emitted through a valid applier; without one composition
                // fails here.
                if (composer.getApplier() == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                // A new node is created on first insertion; on recomposition the existing node is
                // reused.
                if (composer.getInserting()) {
                    composer.createNode(node)
                } else {
                    composer.useNode()
                }
                val currentComposer = Updater.a(composer)
                Updater.c(currentComposer, boxMeasure, ComposeUiNode.Companion.getSetMeasurePolicy())
                Updater.c(currentComposer, currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash()
                // The composite key hash is only written to the node when inserting or when it
                // differs from the remembered value.
                if (currentComposer.getInserting() || currentComposer.rememberedValue() != compositeKeyHash) {
                    currentComposer.updateRememberedValue(compositeKeyHash)
                    currentComposer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                Updater.c(currentComposer, expr, ComposeUiNode.Companion.getSetModifier())
                // The indicator is 16 dp wide with a 2 dp stroke, small enough for the toolbar
                // header.
                val indicatorModifier = SizeKt.r(modifier, Dp.k(16f))
                val space = Dp.k(2f)
                ProgressIndicatorKt.b(
                    indicatorModifier,
                    MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.b).g(),
                    space,
                    0L,
                    0,
                    composer,
                    390,
                    24
                )
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                // The column centers its two lines horizontally: the title above and the count
                // below.
                composer.startReplaceGroup(1064324876)
                val horizontalAlignment = Alignment.Companion.g()
                val verticalArrangement = Arrangement.INSTANCE.b()
                val modifier = Modifier.Companion
                val columnMeasure = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 54)
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                val expr = ComposedModifierKt.materializeModifier(composer, modifier)
                val node = ComposeUiNode.Companion.getConstructor()
                if (composer.getApplier() == null) ComposablesKt.invalidApplier()
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(node)
                } else {
                    composer.useNode()
                }
                val currentComposer = Updater.a(composer)
                Updater.c(currentComposer, columnMeasure, ComposeUiNode.Companion.getSetMeasurePolicy())
                Updater.c(currentComposer, currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash()
                if (currentComposer.getInserting() || currentComposer.rememberedValue() != compositeKeyHash) {
                    currentComposer.updateRememberedValue(compositeKeyHash)
                    currentComposer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                Updater.c(currentComposer, expr, ComposeUiNode.Companion.getSetModifier())
                // The title is uppercased with Locale.ROOT so the result does not change with the
                // device locale.
                TextKt.b(
                    StringResourcesKt.stringResource(ResStrings.countTitle, composer, 0).uppercase(
                        Locale.ROOT
                    ),
                    null,
                    MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.b).g(),
                    TextUnitKt.getSp(9),
                    null,
                    FontWeight.Companion.b(),
                    null,
                    0L,
                    null,
                    TextAlign.h(TextAlign.Companion.f()),
                    0L,
                    TextOverflow.Companion.b(),
                    false,
                    1,
                    0,
                    null,
                    null,
                    composer,
                    199680,
                    3120,
                    120274
                )
                // Counts above 999 show as "+999" to keep the 10 sp label one line wide; 1000
                // shows "+999", while 999 shows "999".
                TextKt.b(
                    if (activeFilterCount(countState) > 999) "+999" else activeFilterCount(
                        countState
                    ).toString(),
                    null,
                    MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.b).g(),
                    TextUnitKt.getSp(10),
                    null,
                    FontWeight.Companion.b(),
                    null,
                    0L,
                    null,
                    TextAlign.h(TextAlign.Companion.f()),
                    0L,
                    TextOverflow.Companion.b(),
                    false,
                    1,
                    0,
                    null,
                    null,
                    composer,
                    199680,
                    3120,
                    120274
                )
                composer.endNode()
                composer.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
