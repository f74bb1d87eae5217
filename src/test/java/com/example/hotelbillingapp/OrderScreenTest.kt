/*
 * Drives the order screen from MainActivity: ordering dishes, the cart, send KOT, generating and
 * settling the bill, and the receipt's share and print.
 */
package com.example.hotelbillingapp

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.PaymentMode
import com.example.hotelbillingapp.data.model.PosStrings
import com.example.hotelbillingapp.data.model.TableStatus
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h891dp")
class OrderScreenTest : AppTest() {
    private val mr = AppLanguage.MARATHI
    /**
     * The repository is built lazily on the application context, so it is created only in tests
     * that read or change stored menus, bills and tables.
     */
    private val repository by lazy { PosRepository(ApplicationProvider.getApplicationContext()) }

    private fun openTable(number: Int) {
        tap("T$number")
        waitFor(PosStrings.get("order_items", mr), substring = true)
    }

    // The search field is the screen's only text field.
    private fun search(query: String) {
        app.onNode(hasSetTextAction()).performTextReplacement(query)
        app.waitForIdle()
    }

    // Back on the tables, waits until the grid has loaded, so no query is still running when the
    // test ends and the database helper is closed.
    private fun backToTables(icon: String = "Back") {
        tapIcon(icon)
        waitFor("T1")
    }

    private fun tapAndWait(tap: String, expect: String) {
        tap(tap)
        waitFor(expect)
    }

    /**
     * An empty discount skips the discount field, and a null mode leaves the screen's default
     * payment mode. The helper returns once the receipt is shown.
     */
    private fun settle(discount: String, mode: PaymentMode?) {
        tap(PosStrings.get("generate_bill", mr))
        if (discount.isNotEmpty()) {
            app.onNode(hasSetTextAction() and hasText(PosStrings.get("discount", mr))).performTextInput(discount)
        }
        // The payment button's label is the PosStrings text for the mode's rawValue.
        if (mode != null) tap(PosStrings.get(mode.rawValue, mr))
        tap(PosStrings.get("settle_table", mr))
        waitFor("पावती / Bill Receipt")
    }

    @Test
    fun orderDishes_cartAndTableTotalFollow() {
        openTable(3)
        // Searching 502 leaves the dish offered at ₹70 half and ₹130 full. Searching 302 leaves
        // the dish at ₹310 full.
        search("502")
        tapAndWait("+ हाफ ₹70", "हाफ • ₹70 × 1 = ₹70")
        search("302")
        tapAndWait("+ फुल ₹310", "फुल • ₹310 × 1 = ₹310")
        // This icon adds one more full portion to the ₹310 line, making it ₹620.
        tapIcon("Add Full Portion")
        waitFor("फुल • ₹310 × 2 = ₹620")
        // The total is 70 + 620 = 690.
        app.onNodeWithText("₹ 690.00").assertExists()

        backToTables()
        // The table's card on the tables screen shows the order total and the pending KOT note.
        waitFor("₹ 690")
        app.onNodeWithText("किचन KOT बाकी").assertExists()
    }

    @Test
    fun categoryAndSearchFilterTheMenu_unavailableDishesHidden() {
        // Dish 502 is made unavailable in storage before the table is opened, so the screen loads
        // it as unavailable.
        val jeera = runBlocking { repository.getMenuItems() }.first { it.code == 502 }
        runBlocking { repository.toggleMenuItemAvailability(jeera.id, false) }
        openTable(2)
        tap("राईस (Rice)")
        waitFor("इंद्रायणी गरम भात")
        search("biryani")
        waitFor("चिकन दम बिर्याणी")
        app.onNodeWithText("मटण दम बिर्याणी").assertExists()
        listOf("इंद्रायणी गरम भात", "चिकन सुक्का", "जिरा राईस").forEach {
            assertEquals(0, app.onAllNodesWithText(it).fetchSemanticsNodes().size)
        }
        search("502")
        // With 502 unavailable, even a search by its code shows nothing.
        app.onNodeWithText("#502").assertDoesNotExist()
    }

    @Test
    fun cartPlusMinusRemove_updateTheLine() {
        openTable(5)
        search("601")
        tapAndWait("+ ₹40", "फुल • ₹40 × 1 = ₹40")
        tapIcon("Increase Quantity")
        waitFor("फुल • ₹40 × 2 = ₹80")
        tapIcon("Decrease Quantity")
        waitFor("फुल • ₹40 × 1 = ₹40")
        tapIcon("Remove Item")
        waitFor("${PosStrings.get("order_items", mr)} (0)")
        app.onNodeWithText("₹ 0.00").assertExists()
    }

    @Test
    fun sendKot_toastsCountAndTableShowsInKitchen() {
        openTable(2)
        search("502")
        tapAndWait("+ हाफ ₹70", "हाफ • ₹70 × 1 = ₹70")
        tapAndWait("+ फुल ₹130", "फुल • ₹130 × 1 = ₹130")
        tap(PosStrings.get("send_kot", mr))
        waitFor(PosStrings.get("all_sent", mr))
        // The toast carries the number of lines sent, which is two here.
        assertTrue(latestToast()!!.contains("(2 "))
        // Both cart lines are marked as sent to the kitchen.
        assertEquals(2, app.onAllNodesWithText("✅ KOT").fetchSemanticsNodes().size)

        backToTables()
        waitFor("किचनमध्ये पाठवले")
    }

    @Test
    fun settleWithDiscountAndUpi_savesBillFreesTableAndSharesReceipt() {
        openTable(4)
        search("502")
        tapAndWait("+ हाफ ₹70", "हाफ • ₹70 × 1 = ₹70")
        tapAndWait("+ फुल ₹130", "फुल • ₹130 × 1 = ₹130")
        settle("20", PaymentMode.UPI)

        // The subtotal also stays on the order screen behind the receipt.
        assertTrue(app.onAllNodesWithText("₹ 200.00").fetchSemanticsNodes().size >= 2)
        app.onNodeWithText("- ₹ 20.00").assertExists()
        // The grand total is the ₹200 subtotal minus the ₹20 discount, which is ₹180.
        app.onNodeWithText("₹ 180.00").assertExists()
        // The only bill today is this one, so single() fails if settling saved none or saved more
        // than one.
        val bill = runBlocking { repository.getTodayBills() }.single().bill
        assertEquals(listOf(200.0, 20.0, 180.0), listOf(bill.subtotal, bill.discount, bill.grandTotal))
        assertEquals(PaymentMode.UPI, bill.paymentMode)
        val table = runBlocking { repository.getTables() }.first { it.number == 4 }
        // Settling frees the table.
        assertEquals(TableStatus.AVAILABLE, table.status)

        tapIcon("Share")
        // Share starts a chooser intent, which Robolectric records instead of showing.
        val started = shadowOf(app.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        tapIcon("Print")
        // The Print toast names the bill number that was stored.
        assertTrue(latestToast()!!.contains(bill.billNumber))

        // The receipt is closed with its Dismiss icon to get back to the tables.
        backToTables("Dismiss")
    }

    @Test
    fun blankDiscount_settlesWithNoDiscount() {
        openTable(6)
        search("302")
        tapAndWait("+ फुल ₹310", "फुल • ₹310 × 1 = ₹310")
        settle("", null)

        val bill = runBlocking { repository.getTodayBills() }.single().bill
        // A blank discount is stored as 0, so the grand total equals the ₹310 subtotal.
        assertEquals(listOf(310.0, 0.0, 310.0), listOf(bill.subtotal, bill.discount, bill.grandTotal))
        // With no discount, the receipt leaves out the discount line.
        assertEquals(0, app.onAllNodesWithText("सूट (Discount):").fetchSemanticsNodes().size)
    }
}
