/*
 * Compose helpers for a screen: remembering the value from the previous composition, showing and
 * hiding modal bottom sheets, painting card backgrounds from colour names, drawing dashed borders,
 * and building a running scroll offset for lazy grids and lists. The scroll trackers read the
 * first visible index and offset through derived states. They compare these with the values
 * rememberPrevious stored after the last composition and add the difference into a remembered
 * MutableState. The bottom sheet helpers launch the sheet's suspend show and hide calls in a scope
 * the caller supplies, so they return at once.
 */
package app.presentation.extensions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Default comparison for rememberPrevious, so the stored value is rewritten only when it differs
 * by equals.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun areNotEqual(a: Any?, b: Any?) = a != b

private inline fun setValueIfChanged(
    shouldUpdate: (a: Any?, b: Any?) -> Boolean,
    ref: MutableState<Any?>,
    value: Any?
) {
    if (shouldUpdate(ref.value, value))
        ref.value = value
}

/**
 * Holds a plain var rather than snapshot state, so writing it from SideEffect does not trigger
 * another recomposition, and reading it is not observed.
 */
@Composable
fun rememberRef(): MutableState<Any?> = remember {
    object : MutableState<Any?> {
        override var value: Any? = null
        override fun component1(): Any? = value
        override fun component2(): (Any?) -> Unit = { value = it }
    }
}

// Returns the value seen in the previous composition; updated after each successful composition.
@Composable
fun rememberPrevious(
    value: Any?,
    shouldUpdate: (a: Any?, b: Any?) -> Boolean = ::areNotEqual
) = rememberRef().apply {
    // The value is written only after the composition commits, so while composing, .value still
    // holds the earlier value; on the very first composition it is null.
    SideEffect { setValueIfChanged(shouldUpdate, this, value) }
}.value

/** A filter icon's click: opens the filter sheet that the screen holds. */
@OptIn(ExperimentalMaterialApi::class)
fun onFilterClick(scope: CoroutineScope, filterSheet: ModalBottomSheetState) = scope.showBottomSheet(filterSheet)

@OptIn(ExperimentalMaterialApi::class)
fun CoroutineScope.showBottomSheet(bottomSheet: ModalBottomSheetState) {
    launch {
        // Skipping show when already visible avoids restarting the animation on repeated clicks.
        if (!bottomSheet.isVisible) {
            bottomSheet.show()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
fun CoroutineScope.hideBottomSheet(
    bottomSheet: ModalBottomSheetState,
    onHidden: (() -> Unit)? = null
) {
    launch {
        // hide suspends until the sheet is hidden, so onHidden runs afterwards, and only if the
        // coroutine was not cancelled first.
        bottomSheet.hide()
        onHidden?.invoke()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DefaultBottomSheetLayout(
    sheetState: ModalBottomSheetState,
    sheetBackgroundColor: Color = Color.Transparent,
    sheetContent: (@Composable ColumnScope.() -> Unit)
) {
    // This scope belongs to this composable and is used by the back handler to run the suspend
    // hide.
    val scope = rememberCoroutineScope()

    // The main content is empty, so this layout contributes only the sheet and its scrim, placed
    // over whatever the caller draws elsewhere.
    ModalBottomSheetLayout(
        sheetContent = {
            if (sheetState.isVisible) {
                // Content is composed only while the sheet is visible, so hidden sheets keep no
                // child state.
                sheetContent()
            }
            BackHandler(sheetState.isVisible) {
                scope.hideBottomSheet(sheetState)
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = sheetBackgroundColor,
        content = {}
    )
}

/**
 * Used as the default confirmValueChange so the sheet refuses any move to HalfExpanded.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("NOTHING_TO_INLINE")
private inline fun isNotHalfExpanded(it: ModalBottomSheetValue) = it != ModalBottomSheetValue.HalfExpanded

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberDefaultBottomSheet(
    initialValue: ModalBottomSheetValue = ModalBottomSheetValue.Hidden,
    confirmValueChange: (ModalBottomSheetValue) -> Boolean = ::isNotHalfExpanded,
    skipHalfExpanded: Boolean = true,
) = rememberModalBottomSheetState(
    initialValue = initialValue,
    confirmValueChange = confirmValueChange,
    skipHalfExpanded = skipHalfExpanded
)


/**
 * The literal "Multicolor" gives a six-stop sweep gradient, a value with "/" such as "Red/Blue"
 * gives a left-to-right gradient with one stop per part, and any other string is a single solid
 * colour; each name goes through colorNameToArgb.
 */
@Composable
fun Modifier.backgroundCardColor(cardColor: String): Modifier {
    return if (cardColor == "Multicolor") {
        this.background(
            Brush.sweepGradient(listOf(
                "Green",
                "Blue",
                "Purple",
                "Black",
                "Yellow",
                "Red"
            ).map { Color(it.colorNameToArgb()) })
        )
    } else if (cardColor.contains("/")) {
        val cols = cardColor.split("/").map { Color(it.colorNameToArgb()) }
        this.background(Brush.horizontalGradient(cols))
    } else {
        this.background(Color(cardColor.colorNameToArgb()))
    }
}

fun Modifier.dashedBorder(
    color: Color,
    shape: Shape,
    strokeWidth: Dp = 2.dp,
    dashLength: Dp = 4.dp,
    gapLength: Dp = 4.dp,
    cap: StrokeCap = StrokeCap.Butt
): Modifier = dashedBorderBrush(SolidColor(color), shape, strokeWidth, dashLength, gapLength, cap)

/**
 * Draws in drawWithContent so the border is painted over the element's own content rather than
 * changing its layout.
 */
private fun Modifier.dashedBorderBrush(
    brush: Brush,
    shape: Shape,
    strokeWidth: Dp,
    dashLength: Dp,
    gapLength: Dp,
    cap: StrokeCap
): Modifier = drawWithContent { drawDashedOutline(shape, strokeWidth, dashLength, gapLength, cap, brush) }

private fun ContentDrawScope.drawDashedOutline(
    shape: Shape,
    strokeWidth: Dp,
    dashLength: Dp,
    gapLength: Dp,
    cap: StrokeCap,
    brush: Brush
) {
    // The outline is rebuilt on every draw from the current size, so it follows resizing and
    // layout direction.
    val outline = shape.createOutline(size, layoutDirection, this)

    val strokePx = strokeWidth.toPx()
    val dashPx = dashLength.toPx()
    val gapPx = gapLength.toPx()

    // The interval array alternates on and off lengths; with the 4.dp defaults at density 2 that
    // is 8px drawn, 8px skipped.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashPx, gapPx))
    val stroke = Stroke(width = strokePx, cap = cap, pathEffect = pathEffect)

    drawContent()
    // The stroke is centred on the outline, so half of its width falls outside the element bounds.
    drawOutline(outline = outline, brush = brush, style = stroke)
}

@Suppress("NOTHING_TO_INLINE")
private inline fun LazyGridState.gridFirstIndex() = firstVisibleItemIndex
@Suppress("NOTHING_TO_INLINE")
private inline fun LazyGridState.gridFirstScrollOffset() = firstVisibleItemScrollOffset

@Suppress("NOTHING_TO_INLINE")
private inline fun LazyListState.listFirstIndex() = firstVisibleItemIndex
@Suppress("NOTHING_TO_INLINE")
private inline fun LazyListState.listFirstScrollOffset() = firstVisibleItemScrollOffset

/**
 * Builds a running scroll position from index and offset changes. Example: with the index
 * unchanged and the offset moving from 10 to 30, 20 is added. When the index rises, the new item's
 * offset is added. When it falls, the previous offset is subtracted. When index 0 is visible, the
 * total is reset to that offset.
 */
@Composable
fun rememberCurrentOffsetGrid(state: LazyGridState): State<Int> {
    val firstIndex = remember { derivedStateOf { state.gridFirstIndex() } }
    val firstOffset = remember { derivedStateOf { state.gridFirstScrollOffset() } }
    // The casts recover Int from the Any? ref; null means no earlier composition, which the effect
    // treats as a reset.
    val previousFirstVisibleItemIndex = rememberPrevious(firstIndex.value) as Int?
    val previousFirstVisibleItemOffset = rememberPrevious(firstOffset.value) as Int?
    val currentOffset = remember { mutableStateOf(0) }

    // Keyed on both values, so the effect restarts on every scroll step and compares against the
    // previous values captured in this composition.
    LaunchedEffect(firstIndex.value, firstOffset.value) {
        // At index 0 the offset alone is the exact position, which clears any drift from the
        // accumulated steps.
        if (previousFirstVisibleItemIndex == null || firstIndex.value == 0) {
            currentOffset.value = firstOffset.value
        } else when {
            previousFirstVisibleItemIndex != firstIndex.value -> {
                // Moving back an item subtracts only the offset the old first item had, not the
                // size of the item that came back into view.
                if (previousFirstVisibleItemIndex > firstIndex.value) {
                    currentOffset.value -= previousFirstVisibleItemOffset ?: 0
                } else {
                    currentOffset.value += firstOffset.value
                }
            }
            previousFirstVisibleItemIndex == firstIndex.value -> {
                // Within one item the change is the offset delta, which is negative when scrolling
                // back.
                currentOffset.value += firstOffset.value - (previousFirstVisibleItemOffset ?: 0)
            }
        }
    }
    // Returned as read-only State; only the effect above writes it.
    return currentOffset
}
/**
 * Same accumulation as the grid version, applied to a LazyListState.
 */
@Composable
fun rememberCurrentOffsetList(state: LazyListState): State<Int> {
    val firstIndex = remember { derivedStateOf { state.listFirstIndex() } }
    val firstOffset = remember { derivedStateOf { state.listFirstScrollOffset() } }
    val previousFirstVisibleItemIndex = rememberPrevious(firstIndex.value) as Int?
    val previousFirstVisibleItemOffset = rememberPrevious(firstOffset.value) as Int?
    val currentOffset = remember { mutableStateOf(0) }

    LaunchedEffect(firstIndex.value, firstOffset.value) {
        if (previousFirstVisibleItemIndex == null || firstIndex.value == 0) {
            currentOffset.value = firstOffset.value
        } else when {
            previousFirstVisibleItemIndex != firstIndex.value -> {
                if (previousFirstVisibleItemIndex > firstIndex.value) {
                    currentOffset.value -= previousFirstVisibleItemOffset ?: 0
                } else {
                    currentOffset.value += firstOffset.value
                }
            }
            previousFirstVisibleItemIndex == firstIndex.value -> {
                currentOffset.value += firstOffset.value - (previousFirstVisibleItemOffset ?: 0)
            }
        }
    }
    return currentOffset
}
