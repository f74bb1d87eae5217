/*
 * Drives the sales history screen from MainActivity: bills settled on the order screen are listed
 * with the totals per payment mode, a bill opens its receipt, and the amounts can be hidden.
 */
package com.example.hotelbillingapp

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.example.hotelbillingapp.data.model.PaymentMode
import com.example.hotelbillingapp.data.model.Portion
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h891dp")
class SalesHistoryScreenTest : AppTest() {

    private val repository by lazy { PosRepository(ApplicationProvider.getApplicationContext()) }

    /**
     * Orders one full dish (by code) at a table and settles it with [mode] through the repository,
     * as the order screen does. (Settling through the order screen's bill dialog does not get idle
     * under the test yet.)
     */
    private fun settleBill(table: Int, code: Int, mode: PaymentMode) = runBlocking {
        val tableId = repository.getTables().first { it.number == table }.id
        val order = repository.getOrCreateActiveOrder(tableId)
        val dish = repository.getMenuItems().first { it.code == code }
        repository.addItemToOrder(order.id, dish, Portion.FULL)
        // Bill numbers come from the millisecond clock.
        Thread.sleep(5)
        repository.settleBill(tableId, order.id, dish.priceFull, 0.0, dish.priceFull, mode)!!.bill.billNumber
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
        settleBill(1, 604, PaymentMode.CASH)
        settleBill(2, 601, PaymentMode.UPI)
        openSales()
        waitFor("Roasted Papad (1)")
        summary("Total Sales", "₹ 60.00").assert(hasText("बिल्स (Bills): 2"))
        summary("(Cash)", "₹ 20.00").assertExists()
        summary("(UPI / QR)", "₹ 40.00").assertExists()
        summary("(Card)", "₹ 0.00").assertExists()
        app.onNode(hasClickAction() and hasText("T1") and hasText("रोख (Cash)") and hasText("₹ 20.00")).assertExists()
        app.onNode(hasClickAction() and hasText("T2") and hasText("युपीआय (UPI / QR)") and hasText("₹ 40.00")).assertExists()

        // Every period from today on holds both bills.
        tap("All Time", substring = true)
        waitFor("एकूण सर्व (All Time)")
        summary("Total Sales", "₹ 60.00").assertExists()
    }

    @Test
    fun tappingABill_opensItsReceipt() {
        val billNumber = settleBill(3, 604, PaymentMode.CARD)
        openSales()
        tap("Roasted Papad (1)")
        waitFor("पावती / Bill Receipt")
        assertEquals(true, app.onAllNodesWithText(billNumber, substring = true).fetchSemanticsNodes().size >= 2)
        tapIcon("Dismiss")
        app.waitForIdle()
        assertEquals(0, app.onAllNodesWithText("पावती / Bill Receipt").fetchSemanticsNodes().size)
        summary("(Card)", "₹ 20.00").assertExists()
    }

    @Test
    fun hidingAmounts_hidesThemUntilShownAgain() {
        settleBill(1, 601, PaymentMode.CASH)
        openSales()
        waitFor("₹ 40.00")
        tapIcon("Hide amounts")
        assertEquals(0, app.onAllNodesWithText("₹ 40.00").fetchSemanticsNodes().size)
        // The total, the three modes and the bill.
        assertEquals(5, app.onAllNodesWithText("₹ ****", useUnmergedTree = true).fetchSemanticsNodes().size)
        tapIcon("Show amounts")
        summary("Total Sales", "₹ 40.00").assertExists()
    }
}
