package app

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.LocalSettings
import java.io.File
import java.time.Duration

/**
 * Not a unit test: the program's start. It runs MainActivity under Robolectric against the local
 * host (stubs/host), waits for each label given in -Dapp.clicks=Label1,Label2 and clicks it (a text
 * or an icon's description; Label=text types the text into the field labelled Label), and after
 * every step prints the screen's text and saves target/run/step-N.png (Label#2 clicks the second
 * node so labelled); the step back presses the
 * device's back button; swipe left and swipe right swipe the screen; beside Label clicks the
 * unlabelled control (a switch, a menu button) in the row of the node labelled Label. A popup or a dialog is a root of
 * its own over the screen: each root is printed and saved (step-N-2.png...), and a label is clicked in
 * the topmost root that holds it.
 *   mvn -B test -Dtest=RunApp -Dapp.clicks="Anonymous sign in"
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    private val app = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(LocalSettings()).around(app)

    // the screen, then each popup or dialog over it
    private fun roots() = app.onAllNodes(isRoot()).let { r -> r.fetchSemanticsNodes().indices.map { r[it] } }

    private fun show(step: Int, what: String) {
        // a screen that is still loading shows a spinner: wait for what comes after it, then until
        // the screen stays the same over sixteen frames drawn (the database's answers reach it in
        // several hops, each one on a frame; a screen still moving is shown after sixty)
        Thread.sleep(500)
        app.waitUntil(30_000) { app.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        var last = ""
        var same = 0
        for (frame in 1..60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            roots().forEach { it.captureToImage() }
            val now = roots().joinToString("\n") { it.printToString() }
            same = if (now == last) same + 1 else 0
            last = now
            if (same >= 16) break
        }
        println("===== step $step: $what =====")
        roots().forEachIndexed { r, root ->
            println(root.printToString())
            val f = File("target/run/step-$step${if (r > 0) "-${r + 1}" else ""}.png").apply { parentFile.mkdirs() }
            // a dialog's window is found from the node under its root, which holds IsDialog
            val shot = if (r > 0) root.onChildAt(0) else root
            f.outputStream().use { shot.captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${f.absolutePath}")
        }
    }

    @Test
    fun run() {
        show(0, "launched MainActivity")
        System.getProperty("app.clicks", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { i, step ->
                if (step == "swipe left" || step == "swipe right") {
                    roots().last().performTouchInput { if (step == "swipe left") swipeLeft() else swipeRight() }
                    show(i + 1, step)
                    return@forEachIndexed
                }
                if (step == "back") {
                    // the device's back button
                    app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
                    show(i + 1, "pressed back")
                    return@forEachIndexed
                }
                if (step.startsWith("beside ")) {
                    // the unlabelled control (a switch, a menu button) in the row of the node so
                    // labelled, beside it or inside it
                    val near = hasText(step.removePrefix("beside "))
                    app.waitUntil(20_000) { app.onAllNodes(near).fetchSemanticsNodes().isNotEmpty() }
                    app.onAllNodes(near)[0].apply { runCatching { performScrollTo() } }
                    val row = app.onAllNodes(near).fetchSemanticsNodes()[0].boundsInRoot
                    val controls = app.onAllNodes((hasAnyAncestor(near) or hasAnySibling(near)) and hasClickAction())
                    // its click action, as a floating button may lie over it
                    controls[controls.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in row.top..row.bottom }]
                        .performSemanticsAction(SemanticsActions.OnClick)
                    show(i + 1, "clicked the control beside \"${step.removePrefix("beside ")}\"")
                    return@forEachIndexed
                }
                // Label#2 takes the second of the nodes so labelled
                val label = step.substringBefore('=').substringBefore('#')
                val nth = step.substringAfter('#', "1").toInt() - 1
                val node = hasText(label) or hasContentDescription(label)
                app.waitUntil(20_000) { app.onAllNodes(node).fetchSemanticsNodes().size > nth }
                if ('=' in step) {
                    app.onNode(node and hasSetTextAction()).performTextReplacement(step.substringAfter('='))
                    show(i + 1, "typed \"${step.substringAfter('=')}\" into \"$label\"")
                } else {
                    // a label below the fold of a scrolling screen is scrolled to first
                    // a text is taken before an icon of the same description
                    val byText = app.onAllNodes(hasText(label)).fetchSemanticsNodes().isNotEmpty()
                    val found = app.onAllNodes(if (byText) hasText(label) else node)
                    val rootOf = found.fetchSemanticsNodes().map { generateSequence(it) { n -> n.parent }.last().id }
                    val inTop = rootOf.indices.filter { rootOf[it] == rootOf.last() }
                    found[inTop.getOrElse(nth) { nth }].apply { runCatching { performScrollTo() } }.performClick()
                    show(i + 1, "clicked \"$label\"")
                }
            }
    }
}

fun main() {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(RunApp::class.java)
    result.failures.forEach { println(it.trace) }
    kotlin.system.exitProcess(if (result.wasSuccessful()) 0 else 1)
}
