/*
 * Table setup (issue 6), driven from the tables screen through the settings menu: add tables,
 * refuse blank, non-numeric and duplicate numbers, delete a table, keep a table with an open order.
 */
package com.example.hotelbillingapp

import android.content.Context
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.hotelbillingapp.data.db.DatabaseHelper
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.PosStrings
import org.junit.Assert.assertEquals
import org.junit.Test

class TableSetupScreenTest : AppTest() {

    /** Waits for the tables screen: a fresh database is created and seeded first, slow on a busy machine. */
    private fun start() = app.waitUntil(30_000) { app.onAllNodesWithText("T1").fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waiting for T12 ensures the seeded rows are listed before a test adds or deletes any.
     */
    private fun openTableSetup() {
        start()
        tapIcon("Settings")
        waitFor("(Table Setup)", substring = true).performScrollTo().performClick()
        waitFor("Table Number", substring = true)
        waitFor("T12")
    }

    private fun addTable(number: String, name: String = "") {
        // The list goes back to index 0 so the number and name fields near its top are composed
        // and can be found.
        app.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        app.onNodeWithText("Table Number", substring = true).performTextInput(number)
        // A blank name is left out, and the app then shows its own name, "Table 13 (टेबल 13)" for
        // number 13.
        if (name.isNotEmpty()) app.onNodeWithText("Table Name", substring = true).performTextInput(name)
        tap(PosStrings.get("add_table", AppLanguage.MARATHI))
    }

    /**
     * The wait polls for up to 5 s until the latest toast starts with the prefix, so only the
     * start of the toast text is compared.
     */
    private fun waitToast(start: String) = app.waitUntil(5_000) { latestToast()?.startsWith(start) == true }

    /** Scrolls the list of tables (or the tables grid) to the node showing [text]. */
    private fun scrollTo(text: String) = app.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    private fun deleteRow(name: String) {
        scrollTo(name)
        // The ❌ is matched through a sibling carrying the row's name, so the button must share a
        // parent with that text.
        app.onNode(hasText("❌") and hasAnySibling(hasText(name))).performClick()
    }

    @Test
    fun addedTablesShowHereAndOnTheTablesScreen() {
        openTableSetup()
        addTable("13")
        waitFor("T13")
        waitToast("✅ टेबल T13")
        scrollTo("Table 13 (टेबल 13)")
        addTable("14", "Garden 14")
        waitFor("T14")
        scrollTo("Garden 14")
        // Two Back presses lead to the tables screen, where the new tables are scrolled to in the
        // grid.
        tapIcon("Back")
        tapIcon("Back")
        waitFor("T1")
        scrollTo("T13")
        scrollTo("T14")
    }

    @Test
    fun blankNonNumericAndDuplicateNumbersAreRefused() {
        openTableSetup()
        // Add is tapped with the number field empty.
        tap(PosStrings.get("add_table", AppLanguage.MARATHI))
        waitToast("⚠️ कृपया योग्य टेबल क्रमांक")
        addTable("x1")
        waitToast("⚠️ कृपया योग्य टेबल क्रमांक")
        // The refused "x1" stays in the field, and it is cleared so that the next performTextInput
        // does not append to it.
        app.onNodeWithText("Table Number", substring = true).assert(hasText("x1", substring = true)).performTextClearance()
        addTable("13")
        waitFor("T13")
        addTable("13", "Again")
        waitToast("⚠️ टेबल क्रमांक T13")
        // Exactly one T13 remains after the duplicate is refused.
        assertEquals(1, app.onAllNodesWithText("T13").fetchSemanticsNodes().size)
    }

    @Test
    fun deleteRemovesTheTable() {
        openTableSetup()
        addTable("14", "Garden 14")
        waitFor("T14")
        deleteRow("Garden 14")
        // The wait lasts until every T14 node is gone.
        app.waitUntil(5_000) { app.onAllNodesWithText("T14").fetchSemanticsNodes().isEmpty() }
        waitToast("टेबल T14 हटवले")
    }

    @Test
    fun aTableWithAnOpenOrderCannotBeDeleted() {
        start()
        tap("T1")
        val db = DatabaseHelper.getInstance(ApplicationProvider.getApplicationContext<Context>())
        // Opening T1 creates its order; first() throws if table 1 is missing, and the wait ends
        // once the database reports an active order.
        app.waitUntil(5_000) { db.getAllTablesWithSummary().first { it.number == 1 }.activeOrderId != null }
        tapIcon("Back")
        openTableSetup()
        // The delete is refused with a toast, and the row stays listed.
        deleteRow("Table 1 (टेबल 1)")
        waitToast("सक्रिय ऑर्डर असलेले टेबल हटवता येत नाही!")
        waitFor("Table 1 (टेबल 1)")
    }
}
