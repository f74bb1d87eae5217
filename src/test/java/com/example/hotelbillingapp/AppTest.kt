/*
 * Test support: starts MainActivity under Robolectric for each test, waits for texts, reads toasts,
 * and forgets the process-wide database helper after each test, whose application is gone.
 */
package com.example.hotelbillingapp

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.hotelbillingapp.data.db.DatabaseHelper
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
abstract class AppTest {
    // Effects run on the main dispatcher as on a device; the rule's default (an unconfined test
    // dispatcher) resumes them on the IO threads after each repository call.
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>(kotlinx.coroutines.Dispatchers.Main)

    @After
    fun dropDatabaseHelper() {
        val field = DatabaseHelper::class.java.getDeclaredField("instance")
        field.isAccessible = true
        // Not closed: a load of the ending test may still be using it.
        field.set(null, null)
    }

    /** Waits until a node shows [text] (a part of its text when [substring]) and returns the first. */
    fun waitFor(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        var tries = 750
        while (app.onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty()) {
            check(--tries > 0) { "No node shows \"$text\" in\n" + app.onAllNodes(isRoot()).onFirst().printToString() }
            Thread.sleep(20)
            app.waitForIdle()
        }
        return app.onAllNodesWithText(text, substring).onFirst()
    }

    fun tap(text: String, substring: Boolean = false) {
        waitFor(text, substring).performClick()
        app.waitForIdle()
    }

    fun tapIcon(description: String) {
        app.onNodeWithContentDescription(description).performClick()
        app.waitForIdle()
    }

    fun latestToast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }
}
