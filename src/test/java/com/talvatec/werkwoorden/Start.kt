/*
 * Launches the app under Robolectric with native graphics and waits until the first screen shows
 * one of two known texts. It then prints every text on that screen and saves a screenshot. main
 * runs this single test through JUnitCore and turns the result into the exit code.
 */
package com.talvatec.werkwoorden

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import studio.talvatec.werkwoorden.R
import java.io.File
import kotlin.system.exitProcess

/**
 * De start van de app buiten een testrun (README: mvn -q test-compile exec:exec). Robolectric is
 * hier de host: het maakt WwNlApplication en MainActivity zoals het manifest ze noemt. Drukt de
 * teksten van het eerste scherm af en schrijft target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    /**
     * The rule launches MainActivity before the test body runs.
     */
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Either text counts as ready, since the first screen may show either one.
        val klaar = listOf(R.string.tijden_ott, R.string.geenWerkwoordInvoer).map { app.activity.getString(it) }
        app.waitUntil(20_000) { teksten().any { it in klaar } }
        // Idles after the wait so the printed texts and the picture come from a settled frame.
        app.waitForIdle()
        teksten().forEach(::println)

        val scherm = app.activity.window.decorView
        val beeld = Bitmap.createBitmap(scherm.width, scherm.height, Bitmap.Config.ARGB_8888)
        // PixelCopy fills beeld from the window. Its callback goes to the main looper, which is
        // idled next, before the bitmap is compressed.
        PixelCopy.request(app.activity.window, beeld, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        File("target/start.png").outputStream().use { beeld.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Reads the unmerged tree so texts inside merged nodes are listed one by one. A node's Text
     * value is a list, hence flatMap.
     */
    private fun teksten() = app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.map { it.text }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Failure traces are printed, and the exit code is 0 only when the run succeeded.
            val resultaat = JUnitCore.runClasses(Start::class.java)
            resultaat.failures.forEach { println(it.trace) }
            exitProcess(if (resultaat.wasSuccessful()) 0 else 1)
        }
    }
}
