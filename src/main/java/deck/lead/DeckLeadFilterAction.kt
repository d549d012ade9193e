package deck.lead

import Da.CoroutineScope
import H.j0_2
import U0.x1_2
import W.MaterialTheme
import W.r0_2
import X.a_2
import Z.t_2
import a0.c_2
import components.MenuIcon
import domain.model.FilterSearch
import extensions.hideBottomSheet
import features.isFilterAvailable
import h0.Composer
import h0.ComposerKt
import h0.q0_2

class DeckLeadFilterAction(
    private val filterSearchState: q0_2,
    private val dismissCallback: x1_2?,
    private val onMoreFilter: (FilterSearch) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: r0_2
) : (j0_2, Composer, Int) -> Unit {
    override fun invoke(toolbarScope: j0_2, composer: Composer, raw: Int) {
        // With the bits of 0x11 equal to 16 the parameters are unchanged, so a skipping composer
        // jumps over this body without redrawing.
        if ((raw and 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -2097107169,
                    raw,
                    -1,
                    "presentation.scenes.deck.leader.DeckLeadScreen.<anonymous>.<anonymous> (DeckLeadScreen.kt:104)"
                )
            }
            // Nothing at all is drawn when no filter is available yet.
            val filter = filterSearch(filterSearchState)
            if (filter != null) {
                val dismiss = dismissCallback
                val onMore = onMoreFilter
                val coroutineScope = scope
                val bottomSheetState = sheetState
                // Every start group here needs its matching end group even when the filter feature
                // is unavailable, or the slot table gets out of step.
                composer.startReplaceGroup(-980324534)
                if (isFilterAvailable()) {
                    // The icon and its tint both follow whether the filter is enabled, so the
                    // enabled state stays visible.
                    val icon = if (filter.isEnable()) t_2.a(a_2.b_2.a) else c_2.a(a_2.c_2.a)
                    val tint: Long
                    if (filter.isEnable()) {
                        composer.startReplaceGroup(-897921287)
                        tint = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.b).l()
                    } else {
                        composer.startReplaceGroup(-897920135)
                        tint = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.b).i()
                    }
                    composer.endReplaceGroup()
                    // The click handler is remembered and only rebuilt when a captured value changed
                    composer.startReplaceGroup(-1224400529)
                    // The checks are joined with "or" rather than "||" so every changed call runs
                    // and records its slot on each composition.
                    val invalid = composer.changed(dismiss) or composer.changedInstance(filter) or
                        composer.changed(onMore) or composer.changedInstance(coroutineScope) or
                        composer.changedInstance(bottomSheetState)
                    var callback = composer.rememberedValue()
                    if (invalid || callback === Composer.Companion.getEmpty()) {
                        // The dismiss callback runs first; then more filters are opened when that
                        // option is on, otherwise the bottom sheet is hidden.
                        val onFilterClick: () -> Unit = {
                            dismiss?.b()
                            if (filter.isMoreFilterEnable()) {
                                onMore.invoke(filter)
                            } else {
                                coroutineScope.hideBottomSheet(bottomSheetState)
                            }
                        }
                        callback = onFilterClick
                        composer.updateRememberedValue(callback)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = callback as () -> Unit
                    composer.endReplaceGroup()
                    // The tint comes from the color scheme, so it follows the active theme.
                    MenuIcon(icon, "Filter", tint, onClick, composer, 48, 0)
                }
                composer.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
