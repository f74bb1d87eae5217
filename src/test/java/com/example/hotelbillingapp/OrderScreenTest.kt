/*
 * Drives the order screen from MainActivity: ordering dishes, the cart, send KOT, generating and
 * settling the bill, and the receipt's share and print.
 */
package com.example.hotelbillingapp

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.PaymentMode
import com.example.hotelbillingapp.data.model.PosStrings
import com.example.hotelbillingapp.data.model.TableStatus
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class OrderScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val mr = AppLanguage.MARATHI
    private val repository by lazy { PosRepository(ApplicationProvider.getApplicationContext()) }

    private fun waitForText(text: String, substring: Boolean = false) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun openTable(number: Int) {
        waitForText("T$number")
        rule.onNodeWithText("T$number").performClick()
        waitForText(PosStrings.get("order_items", mr), substring = true)
    }

    private fun search(query: String) {
        val field = rule.onNode(hasSetTextAction() and hasText(PosStrings.get("search_hint", mr)), useUnmergedTree = false)
        field.performTextClearance()
        field.performTextInput(query)
    }

    private fun tapAndWait(tap: String, expect: String) {
        rule.onNodeWithText(tap).performClick()
        waitForText(expect)
    }

    private fun settle(discount: String, mode: PaymentMode?) {
        rule.onNodeWithText(PosStrings.get("generate_bill", mr)).performClick()
        if (discount.isNotEmpty()) {
            rule.onNode(hasSetTextAction() and hasText(PosStrings.get("discount", mr))).performTextInput(discount)
        }
        if (mode != null) rule.onNodeWithText(PosStrings.get(mode.rawValue, mr)).performClick()
        rule.onNodeWithText(PosStrings.get("settle_table", mr)).performClick()
        waitForText("पावती / Bill Receipt")
    }

    @Test
    fun orderDishes_cartAndTableTotalFollow() {
        openTable(3)
        search("502")
        tapAndWait("+ हाफ ₹70", "हाफ • ₹70 × 1 = ₹70")
        search("302")
        tapAndWait("+ फुल ₹310", "फुल • ₹310 × 1 = ₹310")
        rule.onNodeWithContentDescription("Add Full Portion").performClick()
        waitForText("फुल • ₹310 × 2 = ₹620")
        rule.onNodeWithText("₹ 690.00").assertExists()

        rule.onNodeWithContentDescription("Back").performClick()
        waitForText("₹ 690")
        rule.onNodeWithText("किचन KOT बाकी").assertExists()
    }

    @Test
    fun cartPlusMinusRemove_updateTheLine() {
        openTable(5)
        search("601")
        tapAndWait("+ ₹40", "फुल • ₹40 × 1 = ₹40")
        rule.onNodeWithContentDescription("Increase Quantity").performClick()
        waitForText("फुल • ₹40 × 2 = ₹80")
        rule.onNodeWithContentDescription("Decrease Quantity").performClick()
        waitForText("फुल • ₹40 × 1 = ₹40")
        rule.onNodeWithContentDescription("Remove Item").performClick()
        waitForText("${PosStrings.get("order_items", mr)} (0)")
        rule.onNodeWithText("₹ 0.00").assertExists()
    }

    @Test
    fun sendKot_toastsCountAndTableShowsInKitchen() {
        openTable(2)
        search("502")
        tapAndWait("+ हाफ ₹70", "हाफ • ₹70 × 1 = ₹70")
        tapAndWait("+ फुल ₹130", "फुल • ₹130 × 1 = ₹130")
        rule.onNodeWithText(PosStrings.get("send_kot", mr)).performClick()
        waitForText(PosStrings.get("all_sent", mr))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(2 "))
        assertEquals(2, rule.onAllNodesWithText("✅ KOT").fetchSemanticsNodes().size)

        rule.onNodeWithContentDescription("Back").performClick()
        waitForText("किचनमध्ये पाठवले")
    }

    @Test
    fun settleWithDiscountAndUpi_savesBillFreesTableAndSharesReceipt() {
        openTable(4)
        search("502")
        tapAndWait("+ हाफ ₹70", "हाफ • ₹70 × 1 = ₹70")
        tapAndWait("+ फुल ₹130", "फुल • ₹130 × 1 = ₹130")
        settle("20", PaymentMode.UPI)

        // The subtotal also stays on the order screen behind the receipt.
        assertTrue(rule.onAllNodesWithText("₹ 200.00").fetchSemanticsNodes().size >= 2)
        rule.onNodeWithText("- ₹ 20.00").assertExists()
        rule.onNodeWithText("₹ 180.00").assertExists()
        val bill = runBlocking { repository.getTodayBills() }.single().bill
        assertEquals(listOf(200.0, 20.0, 180.0), listOf(bill.subtotal, bill.discount, bill.grandTotal))
        assertEquals(PaymentMode.UPI, bill.paymentMode)
        val table = runBlocking { repository.getTables() }.first { it.number == 4 }
        assertEquals(TableStatus.AVAILABLE, table.status)

        rule.onNodeWithContentDescription("Share").performClick()
        val started = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        rule.onNodeWithContentDescription("Print").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().contains(bill.billNumber))

        rule.onNodeWithContentDescription("Dismiss").performClick()
        waitForText(PosStrings.get("table_management", mr), substring = true)
    }

    @Test
    fun blankDiscount_settlesWithNoDiscount() {
        openTable(6)
        search("302")
        tapAndWait("+ फुल ₹310", "फुल • ₹310 × 1 = ₹310")
        settle("", null)

        val bill = runBlocking { repository.getTodayBills() }.single().bill
        assertEquals(listOf(310.0, 0.0, 310.0), listOf(bill.subtotal, bill.discount, bill.grandTotal))
        assertEquals(0, rule.onAllNodesWithText("सूट (Discount):").fetchSemanticsNodes().size)
    }
}
