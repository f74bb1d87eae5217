/*
 * Drives the daily expenses screen from MainActivity: adding, editing and deleting expenses, the
 * refused blank title, the summary's net against today's sales, and the period filter and search.
 */
package com.example.hotelbillingapp

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.PosStrings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * The screen size is fixed so that lists, scrolling and what is on screen are the same on every
 * run.
 */
@Config(qualifiers = "w411dp-h891dp")
class DailyExpensesScreenTest : AppTest() {
    /**
     * This bilingual Save label is tapped to save, and waitGone also watches it to learn that the
     * dialog has closed.
     */
    private val save = "जतन करा (Save)"
    private fun openExpenses() {
        tapIcon("Settings")
        // The row is matched by the English part of its label because the label itself starts with
        // a Devanagari number. The list is scrolled first, since the row can be off screen.
        waitFor("(Daily Expenses)", substring = true).performScrollTo().performClick()
        waitFor("दैनिक खर्च (Daily Expenses)")
    }

    /**
     * This finds the editable field whose label contains the given text. The labels in this file
     * are their parenthesised English parts.
     */
    private fun field(label: String) = app.onNode(hasSetTextAction() and hasText(label, substring = true))

    /**
     * It polls up to 250 times, 20 ms apart, which is about five seconds, and fails if the text is
     * still shown after that.
     */
    private fun waitGone(text: String) {
        var tries = 250
        while (app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) {
            check(--tries > 0) { "\"$text\" is still shown" }
            Thread.sleep(20)
            app.waitForIdle()
        }
    }

    /** Fills the open add / edit dialog's given fields and saves. */
    private fun fillAndSave(title: String?, amount: String?, date: String? = null) {
        // Each field is cleared before typing, so an edit dialog's prefilled value is replaced
        // rather than added to. A null argument leaves that field as it is.
        if (title != null) field("(Title)").apply { performTextClearance(); performTextInput(title) }
        if (amount != null) field("(Amount ₹)").apply { performTextClearance(); performTextInput(amount) }
        if (date != null) field("(Date yyyy-MM-dd)").apply { performTextClearance(); performTextInput(date) }
        tap(save)
    }

    private fun addExpense(title: String, amount: String, date: String? = null) {
        // This is the add button's full label, including its full-width plus sign.
        tap("＋ खर्च जोडा (Add Expense)")
        fillAndSave(title, amount, date)
        // The test first waits for the dialog to close, because while it is open the typed title
        // in its field could satisfy waitFor(title).
        waitGone(save)
        waitFor(title)
    }

    /** The summary card amount beside [label]. */
    private fun summary(label: String, amount: String) =
        app.onNode(hasText(amount) and hasAnySibling(hasText(label, substring = true)))

    private fun shown(text: String) = app.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun addTwoExpenses_listedWithTodaysTotal() {
        openExpenses()
        addExpense("Milk for tea", "120")
        assertTrue(latestToast()!!.contains("Expense added"))
        addExpense("Vegetables", "80.5")
        waitFor("₹ 80.50")
        app.onNodeWithText("₹ 120.00").assertExists()
        // The total is 120 + 80.50 = 200.50. Both expenses are dated today, so the monthly figure
        // is the same.
        summary("Today's Expenses", "₹ 200.50").assertExists()
        summary("This Month", "₹ 200.50").assertExists()
    }

    @Test
    fun editAnExpense_changesItsAmount() {
        openExpenses()
        addExpense("Gas cylinder", "900")
        // Only one expense exists, so there is exactly one Edit icon to tap.
        tapIcon("Edit")
        fillAndSave("Gas refill", "950")
        waitFor("Gas refill")
        waitFor("₹ 950.00")
        // The old title must be gone everywhere, which shows the expense was replaced rather than
        // added again.
        assertEquals(0, shown("Gas cylinder"))
        assertTrue(latestToast()!!.contains("Expense updated"))
        summary("Today's Expenses", "₹ 950.00").assertExists()
    }

    @Test
    fun deleteAnExpense_afterConfirming() {
        openExpenses()
        addExpense("Cleaning", "50")
        addExpense("Water bill", "300")
        // The newest is listed first.
        app.onAllNodesWithContentDescription("Delete")[0].performClick()
        waitFor("खर्च हटवायचा? (Delete expense?)")
        tap("हटवा (Delete)")
        waitGone("Water bill")
        app.onNodeWithText("Cleaning").assertExists()
        // After Water bill (₹300) is deleted, only Cleaning's ₹50 remains in today's total.
        summary("Today's Expenses", "₹ 50.00").assertExists()
    }

    @Test
    fun blankTitleOrZeroAmount_isRefused() {
        openExpenses()
        tap("＋ खर्च जोडा (Add Expense)")
        // The title is left blank and the amount is 100. A refused save leaves the dialog open, so
        // the next fillAndSave works on the same dialog.
        fillAndSave(null, "100")
        assertTrue(latestToast()!!.contains("Enter a title"))
        fillAndSave("Salary", "0")
        assertTrue(latestToast()!!.contains("above zero"))
        // Nothing was saved, so cancelling leaves the empty-list message.
        tap("रद्द करा (Cancel)")
        waitFor("खर्च नाही (No expenses)")
    }

    @Test
    fun netIsTodaysSalesMinusTodaysExpenses() {
        // A bill of ₹40 settled at table 1.
        val mr = AppLanguage.MARATHI
        tap("T1")
        // The search field is the order screen's only text field. Searching 601 leaves the dish
        // offered at ₹40.
        app.onNode(hasSetTextAction()).performTextReplacement("601")
        tap("+ ₹40")
        waitFor("फुल • ₹40 × 1 = ₹40")
        tap(PosStrings.get("generate_bill", mr))
        tap(PosStrings.get("settle_table", mr))
        waitFor("पावती / Bill Receipt")
        tapIcon("Dismiss")
        waitFor("T1")
        openExpenses()
        addExpense("Tea powder", "15")
        // The summary cards sit in a scrollable list, so each amount is scrolled into view before
        // it is checked.
        val cards = app.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Today's Expenses", substring = true)))
        cards.performScrollToNode(hasText("₹ 40.00"))
        summary("Today's Sales", "₹ 40.00").assertExists()
        cards.performScrollToNode(hasText("₹ 25.00"))
        // The net is today's sales of ₹40 minus today's expenses of ₹15, which is ₹25.
        summary("Today's Net", "₹ 25.00").assertExists()
    }

    @Test
    fun periodFilterAndSearch_narrowTheList() {
        // Yesterday is taken from the device clock, one calendar day back.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        openExpenses()
        addExpense("Milk", "60")
        tap("＋ खर्च जोडा (Add Expense)")
        // The date is written in the yyyy-MM-dd form that the field's label asks for.
        fillAndSave("Electricity", "700", SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(yesterday.time))
        waitGone(save)
        // Today's list (the default) leaves yesterday's expense out.
        assertTrue(latestToast()!!.contains("Expense added"))
        app.waitForIdle()
        // The default period is today, so an expense dated yesterday must not be listed.
        assertEquals(0, shown("Electricity"))
        tap("काल (Yesterday)")
        waitFor("Electricity")
        // Switching to Yesterday hides today's Milk expense.
        assertEquals(0, shown("Milk"))
        // The period chips scroll, and the All chip may be off screen, so it is scrolled into view
        // first.
        app.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("(Yesterday)", substring = true)))
            .performScrollToNode(hasText("सर्व खर्च (All)"))
        tap("सर्व खर्च (All)")
        waitFor("Milk")
        // The test expects the lowercase query "elec" to keep Electricity and drop Milk.
        field("(Search)").performTextInput("elec")
        waitGone("Milk")
        app.onNodeWithText("Electricity").assertExists()
    }
}
