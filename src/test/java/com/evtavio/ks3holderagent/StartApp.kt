package com.evtavio.ks3holderagent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as the phone would: App, then MainActivity from the launcher intent. Prints the text each
 * screen shows and saves a screenshot of it; with -Dsteps=FILE it follows the steps of FILE, one a line:
 * `tap TEXT`, `type LABEL=TEXT`, `back`, `wait MS`. Run: mvn -B -q test -Dtest=StartApp [-Dsteps=FILE]
 * (TryBehindLicenceCheck: the same start, tried behind the licence check).
 */
@RunWith(PhoneTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
open class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val out = File(System.getProperty("shots", "target/screens"))

    @Test
    fun start() {
        if (System.getProperty("log") != null) { // -Dlog: print the app's log too
            com.evtavio.common.utils.Logger.init()
            org.robolectric.shadows.ShadowLog.stream = System.out
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            show(scenario, 0, "start")
            val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty()
            steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEachIndexed { i, step ->
                val (verb, arg) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (verb) {
                    "tap" -> compose.onNode(hasText(arg, substring = true)).performClick()
                    "type" -> arg.split("=", limit = 2).let { (label, text) ->
                        compose.onNode(hasSetTextAction() and hasText(label, substring = true)).performTextInput(text)
                    }
                    "back" -> Espresso.pressBack()
                    "wait" -> ShadowLooper.idleMainLooper(arg.toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)
                    else -> error("unknown step: $step")
                }
                show(scenario, i + 1, step)
            }
        }
    }

    private fun show(scenario: ActivityScenario<MainActivity>, index: Int, step: String) {
        compose.waitForIdle()
        println("== screen $index after: $step")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printTexts(it) }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            out.mkdirs()
            File(out, "screen-$index.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [${it.text}]") }
        node.children.forEach { printTexts(it) }
    }
}

/** A try, not the start: what a passed licence check sets (BehindLicenceCheck), then the same start and steps. */
class TryBehindLicenceCheck : StartApp() {
    @org.junit.Before
    fun behindTheCheck() = BehindLicenceCheck.enter(ApplicationProvider.getApplicationContext())
}
