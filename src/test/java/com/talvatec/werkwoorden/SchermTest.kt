/*
 * Base class for the screen tests. The compose rule starts no activity, so each test launches
 * MainActivity itself and finds nodes by resolved string resources.
 */
package com.talvatec.werkwoorden

import android.content.SharedPreferences
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Wat de tests delen die MainActivity starten: de compose-regel, context, voorkeuren, tabs en zoekveld. */
@RunWith(RobolectricTestRunner::class)
abstract class SchermTest {
    /**
     * The rule sits on the getter so that JUnit finds it on the Kotlin property.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    val context: WwNlApplication = ApplicationProvider.getApplicationContext()
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun tekst(id: Int, vararg args: Any): String = context.getString(id, *args)

    /**
     * Requiring the Tab role keeps a heading with the same text from matching.
     */
    fun tab(id: Int) = compose.onNode(hasText(tekst(id)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    /**
     * Polls for up to ten seconds until some node carries the text, and throws when time runs out.
     */
    fun wacht(tekst: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(tekst)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Types into the only node with a set-text action, adding to the text already there, so
     * callers clear first with wis.
     */
    fun zoek(invoer: String) = compose.onNode(hasSetTextAction()).performTextInput(invoer)

    fun wis() = compose.onNodeWithContentDescription("Clear").performClick()
}
