/*
 * Language and theme colour (issue 7), driven from the tables screen through the settings menu:
 * the chosen language and theme are stored, preselected when reopened and shown at once.
 */
package com.example.hotelbillingapp

import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.AppThemeColor
import com.example.hotelbillingapp.data.model.PosStrings
import org.junit.Test

class LanguageThemeTest : AppTest() {

    /** Opens a settings row from the tables screen and waits until the stored choice [stored] is selected. */
    private fun openSettingsRow(title: String, stored: String, save: String) {
        // A fresh database is created and seeded first, slow on a busy machine.
        app.waitUntil(30_000) { app.onAllNodesWithText("T1").fetchSemanticsNodes().isNotEmpty() }
        tapIcon("Settings")
        waitFor(title, substring = true).performScrollTo().performClick()
        app.waitUntil(5_000) {
            app.onAllNodes(hasText(save) and isEnabled()).fetchSemanticsNodes().isNotEmpty() &&
                app.onAllNodes(isSelected() and hasParent(hasText(stored, substring = true))).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun choose(choice: String, save: String) {
        waitFor(choice).performScrollTo().performClick()
        waitFor(save).performScrollTo().performClick()
        app.waitForIdle()
    }

    @Test
    fun switchingToEnglishAndThenHindiRelabelsTheTablesScreen() {
        val mr = AppLanguage.MARATHI
        openSettingsRow(PosStrings.get("language_settings", mr), mr.greeting, PosStrings.get("save_changes", mr))
        choose(AppLanguage.ENGLISH.greeting, PosStrings.get("save_changes", mr))
        app.waitUntil(5_000) { latestToast()?.contains("English") == true }
        waitFor(PosStrings.get("settings", AppLanguage.ENGLISH))
        tapIcon("Back")
        waitFor("Table Management", substring = true)

        val en = AppLanguage.ENGLISH
        openSettingsRow(PosStrings.get("language_settings", en), en.greeting, PosStrings.get("save_changes", en))
        choose(AppLanguage.HINDI.greeting, PosStrings.get("save_changes", en))
        waitFor(PosStrings.get("settings", AppLanguage.HINDI))
        tapIcon("Back")
        waitFor(PosStrings.get("table_management", AppLanguage.HINDI), substring = true)
        waitFor("T1") // the tables are loaded before the test's database is closed
    }

    @Test
    fun theBlueThemeIsStoredAndShownAsCurrent() {
        val title = PosStrings.get("theme_color_settings", AppLanguage.MARATHI)
        val save = PosStrings.get("save_changes", AppLanguage.MARATHI)
        val blue = AppThemeColor.CLASSIC_BLUE
        openSettingsRow(title, AppThemeColor.ROYAL_MAROON.titleEn, save)
        choose(blue.titleEn, save)
        app.waitUntil(5_000) { latestToast()?.contains(blue.titleMr) == true }
        waitFor(blue.titleMr, substring = true)
        waitFor(blue.titleEn)
        tapIcon("Back")
        openSettingsRow(title, blue.titleEn, save)
    }
}
