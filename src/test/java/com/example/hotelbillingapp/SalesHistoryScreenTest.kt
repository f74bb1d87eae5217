/*
 * Drives the sales history screen from MainActivity: bills ordered and settled on the order screen
 * are listed with the totals per payment mode, a bill opens its receipt, and amounts can be hidden.
 */
package com.example.hotelbillingapp

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import com.example.hotelbillingapp.data.db.DatabaseHelper
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.PaymentMode
import com.example.hotelbillingapp.data.model.PosStrings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Robolectric lays the screen out at 411 by 891 dp.
 */
@Config(qualifiers = "w411dp-h891dp")
class SalesHistoryScreenTest : AppTest() {

    /**
     * Labels that the steps tap or wait for are looked up in PosStrings for this language, so they
     * match the texts the app shows in Marathi.
     */
    private val mr = AppLanguage.MARATHI

    /** At a table, orders the dish [code] by its add button [add] (₹[price]) and settles with [mode]. */
    private fun settleBill(table: Int, code: String, add: String, price: Int, mode: PaymentMode): String {
        // The order of steps matters: the order screen is opened, the code is typed, and the dish
        // is added. The line "फुल • ₹20 × 1 = ₹20" for price 20 must show before the bill is
        // generated, the mode is picked and the bill is settled.
        tap("T$table")
        waitFor(PosStrings.get("order_items", mr), substring = true)
        // onNode expects exactly one node with a text action, so this fails if the order screen
        // ever shows a second editable field.
        app.onNode(hasSetTextAction()).performTextReplacement(code)
        tap(add)
        waitFor("फुल • ₹$price × 1 = ₹$price")
        tap(PosStrings.get("generate_bill", mr))
        // The payment button label is found by using the mode's rawValue as a PosStrings key.
        tap(PosStrings.get(mode.rawValue, mr))
        tap(PosStrings.get("settle_table", mr))
        waitFor("पावती / Bill Receipt")
        // The receipt line's first Text value has its prefix removed, and the rest is returned for
        // a test to look for later.
        val billNumber = waitFor("बिल क्र: ", substring = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text].first().text.removePrefix("बिल क्र: ")
        tapIcon("Dismiss")
        // Each call ends back on the tables grid, so the calls can be chained with no extra
        // navigation.
        waitFor("T1")
        return billNumber
    }

    private fun openSales() {
        tapIcon("Sales")
        waitFor("Total Sales", substring = true)
    }

    /** The summary node (not a bill card) showing [label] with [amount]. */
    private fun summary(label: String, amount: String) =
        app.onNode(hasText(label, substring = true) and hasText(amount) and !hasClickAction())

    @Test
    fun twoBillsWithDifferentModes_listedWithTotalsPerMode() {
        settleBill(1, "604", "+ ₹20", 20, PaymentMode.CASH)
        settleBill(2, "601", "+ ₹40", 40, PaymentMode.UPI)
        openSales()
        waitFor("Roasted Papad (1)")
        // A cash bill of 20 and a UPI bill of 40 give a total of 60.00 over 2 bills, and Card
        // stays at 0.00.
        summary("Total Sales", "₹ 60.00").assert(hasText("बिल्स (Bills): 2"))
        summary("(Cash)", "₹ 20.00").assertExists()
        summary("(UPI / QR)", "₹ 40.00").assertExists()
        summary("(Card)", "₹ 0.00").assertExists()
        // Bill cards are the clickable nodes, and each one joins its table, its mode label and its
        // amount.
        app.onNode(hasClickAction() and hasText("T1") and hasText("रोख (Cash)") and hasText("₹ 20.00")).assertExists()
        app.onNode(hasClickAction() and hasText("T2") and hasText("युपीआय (UPI / QR)") and hasText("₹ 40.00")).assertExists()

        // Every period from today on holds both bills.
        tap("All Time", substring = true)
        waitFor("एकूण सर्व (All Time)")
        summary("Total Sales", "₹ 60.00").assertExists()
    }

    @Test
    fun tappingABill_opensItsReceipt() {
        // The bill is paid by card, so the Card total checked at the end is 20.00.
        val billNumber = settleBill(3, "604", "+ ₹20", 20, PaymentMode.CARD)
        openSales()
        tap("Roasted Papad (1)")
        waitFor("पावती / Bill Receipt")
        assertEquals(true, app.onAllNodesWithText(billNumber, substring = true).fetchSemanticsNodes().size >= 2)
        tapIcon("Dismiss")
        app.waitForIdle()
        // When no receipt title is left after Dismiss, the view is back on the sales screen, which
        // the Card summary then confirms.
        assertEquals(0, app.onAllNodesWithText("पावती / Bill Receipt").fetchSemanticsNodes().size)
        summary("(Card)", "₹ 20.00").assertExists()
    }

    @Test
    fun hidingAmounts_hidesThemUntilShownAgain() {
        settleBill(1, "601", "+ ₹40", 40, PaymentMode.CASH)
        openSales()
        waitFor("₹ 40.00")
        tapIcon("Hide amounts")
        // Once amounts are hidden, no node may keep the plain amount.
        assertEquals(0, app.onAllNodesWithText("₹ 40.00").fetchSemanticsNodes().size)
        // The total, the three modes and the bill.
        assertEquals(5, app.onAllNodesWithText("₹ ****", useUnmergedTree = true).fetchSemanticsNodes().size)
        tapIcon("Show amounts")
        summary("Total Sales", "₹ 40.00").assertExists()
    }

    /**
     * The SQL inserts 300,000 old bills, i from 0 to 299999, numbered JM-((now ms % 1000000 + i) %
     * 1000000). With 999990 as now%1e6, i = 10 wraps to JM-0. The new bill's number may therefore
     * clash with any of them.
     */
    @Test
    fun earlierBillsWithTheClocksLastSixDigits_doNotLoseANewBill() {
        // Bills of an earlier year numbered with every six-digit ending of the next five minutes.
        DatabaseHelper.getInstance(app.activity).writableDatabase.execSQL(
            "WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 299999) " +
                "INSERT INTO bills (bill_number, table_id, subtotal, grand_total, payment_mode, created_at) " +
                "SELECT 'JM-' || ((? + i) % 1000000), 1, 10.0, 10.0, 'cash', '2020-01-01 10:00:00' FROM n",
            arrayOf(System.currentTimeMillis() % 1000000)
        )
        settleBill(1, "604", "+ ₹20", 20, PaymentMode.CASH)
        openSales()
        waitFor("Roasted Papad (1)")
        // One bill at 20.00 shows the preloaded rows are not counted and the new bill is still
        // present.
        summary("Total Sales", "₹ 20.00").assert(hasText("बिल्स (Bills): 1"))
    }

    @Test
    fun todaysBills_stillListedAfterTheDeviceTurnsToMarathiDigits() {
        settleBill(1, "604", "+ ₹20", 20, PaymentMode.CASH)
        // The default locale is saved and then restored in finally, so later tests keep the
        // original even if a wait fails.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("mr-IN"))
        try {
            openSales()
            waitFor("Roasted Papad (1)")
            waitFor("बिल्स (Bills): 1", substring = true)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
