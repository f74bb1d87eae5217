/*
 * Menu management (add with a half price, refused saves, edit, availability, delete), hotel
 * settings (save, blank names refused, reset) and the settings menu rows, driven from the tables.
 */
package com.example.hotelbillingapp

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.example.hotelbillingapp.data.db.DatabaseHelper
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.PosStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Each test starts at the tables screen and checks results both on screen and, through db(), in
 * storage.
 */
class MenuHotelSettingsTest : AppTest() {
    private val mr = AppLanguage.MARATHI
    /** Waits for the tables: a fresh database is created and seeded first, slow on a busy machine. */
    private fun start() = app.waitUntil(30_000) { app.onAllNodesWithText("T1").fetchSemanticsNodes().isNotEmpty() }
    /**
     * This reads the process-wide database helper directly so that stored state can be checked.
     * AppTest forgets that instance after each test.
     */
    private fun db() = DatabaseHelper.getInstance(ApplicationProvider.getApplicationContext())
    private fun field(label: String) = app.onNode(hasSetTextAction() and hasText(label, substring = true))
    /**
     * The field's whole text is replaced, so any default or earlier value does not stay in front
     * of the new text.
     */
    private fun type(label: String, text: String) = field(label).performTextReplacement(text)
    /**
     * It waits up to five seconds for the latest toast to equal the text exactly.
     */
    private fun toast(text: String) = app.waitUntil(5000) { latestToast() == text }
    /**
     * Back is pressed through the activity's dispatcher on the UI thread, as a system back would
     * be, and the test then waits for idle.
     */
    private fun back() = app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }.also { app.waitForIdle() }

    private fun openMenu() {
        start()
        tapIcon("Menu")
        waitFor("मेनू व्यवस्थापन (Menu Management)")
    }

    /**
     * An empty half price is typed into the field as an empty string, and the test expects the
     * item to be listed with a full price only. Labels are matched by substring, so "(₹)" and
     * "[Required]" must stay in them.
     */
    private fun addItem(nameMr: String, nameEn: String, half: String, full: String) {
        tap("＋")
        type("आयटमचे नाव (मराठी)", nameMr)
        type("Item Name (English)", nameEn)
        type("अर्धा दर (₹)", half)
        type("फुल दर (₹) [Required]", full)
        tap("जतन करा (Save)")
    }

    /** A node in the menu list's card that shows [name]. */
    private fun inRow(name: String) = hasParent(hasAnyDescendant(hasText(name)))
    /**
     * It waits up to five seconds, letting the UI go idle before each check. On failure it
     * rethrows with the whole semantics tree, so the failing screen can be read.
     */
    private fun until(condition: () -> Boolean) = try { app.waitUntil(5000) { app.waitForIdle(); condition() } } catch (e: Throwable) {
        throw AssertionError(app.onAllNodes(androidx.compose.ui.test.isRoot()).onFirst().printToString(), e)
    }
    /**
     * The text must sit inside the same card as the item's name, not just anywhere on screen.
     */
    private fun waitInRow(text: String, name: String) = until { app.onAllNodes(hasText(text) and inRow(name)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * performScrollToNode throws AssertionError while no node matches. Each failure is retried up
     * to 250 times with a 20 ms pause, until the name is in the tree.
     */
    private fun scrollToRow(name: String) {
        var tries = 250
        while (app.onAllNodesWithText(name).fetchSemanticsNodes().isEmpty()) {
            try { app.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name)) } catch (e: AssertionError) {
                check(--tries > 0) { "$name not in the list" }; Thread.sleep(20)
            }
        }
    }

    /** Opens table T1 from the tables screen and searches the menu for [query]. */
    private fun searchOrderMenu(query: String) {
        start()
        tap("T1")
        waitFor("सर्व (All)")
        // The first text field on the order screen is the menu search.
        app.onAllNodes(hasSetTextAction()).onFirst().performTextInput(query)
        app.waitForIdle()
    }

    @Test
    fun anItemWithAHalfPriceIsListedOfferedAndSwitchedOff() {
        openMenu()
        addItem("चाचणी पनीर", "Test Paneer", "60", "110")
        toast("नवीन आयटम जोडला: चाचणी पनीर")
        scrollToRow("चाचणी पनीर")
        // With a half price, the row shows both prices. Compare test Dal, which has no half price
        // and shows "फुल : ₹90" alone.
        waitInRow("अर्धा : ₹60 / फुल : ₹110", "चाचणी पनीर")
        // ⬅ is the menu screen's own back button, which is text and not an icon.
        tap("⬅")
        searchOrderMenu("Test Paneer")
        waitFor("चाचणी पनीर")
        // The half-price button is offered on the order screen because a half price was saved.
        waitFor("+ हाफ ₹60")
        tapIcon("Back")
        openMenu()
        scrollToRow("चाचणी पनीर")
        // The switch in this item's row turns its availability off.
        app.onNode(isToggleable() and inRow("चाचणी पनीर")).performClick()
        // The test polls storage until no available item named Test Paneer is left.
        until { db().getAllMenuItems().none { it.nameEn == "Test Paneer" && it.isAvailable } }
        tap("⬅")
        searchOrderMenu("Test Paneer")
        // The unavailable item must not appear in the order menu's search results.
        assertEquals(0, app.onAllNodesWithText("चाचणी पनीर").fetchSemanticsNodes().size)
    }

    @Test
    fun aBlankMarathiNameOrAZeroPriceIsNotSaved() {
        openMenu()
        val before = db().getAllMenuItems().size
        // With a blank Marathi name, the Add Item dialog must still be open after Save.
        addItem("", "Nameless", "", "100")
        waitFor("नवीन मेनू आयटम जोडा (Add Item)")
        type("आयटमचे नाव (मराठी)", "शून्य दर")
        // A zero full price must be refused in the same way.
        type("फुल दर (₹) [Required]", "0")
        tap("जतन करा (Save)")
        waitFor("नवीन मेनू आयटम जोडा (Add Item)")
        tap("रद्द करा (Cancel)")
        // An unchanged count shows that neither refused attempt stored an item.
        assertEquals(before, db().getAllMenuItems().size)
    }

    @Test
    fun anItemsPriceIsEditedAndTheItemDeleted() {
        openMenu()
        addItem("चाचणी डाळ", "Test Dal", "", "90")
        toast("नवीन आयटम जोडला: चाचणी डाळ")
        scrollToRow("चाचणी डाळ")
        waitInRow("फुल : ₹90", "चाचणी डाळ")
        // ✏ and 🗑 are text buttons, so they are found by text within the item's card.
        app.onNode(hasText("✏") and inRow("चाचणी डाळ")).performClick()
        waitFor("मेनू आयटम संपादित करा (Edit Item)")
        type("फुल दर (₹) [Required]", "95")
        tap("जतन करा (Save)")
        toast("आयटम अपडेट केला: चाचणी डाळ")
        waitInRow("फुल : ₹95", "चाचणी डाळ")
        app.onNode(hasText("🗑") and inRow("चाचणी डाळ")).performClick()
        // The test waits for the row to leave the list before checking the delete toast and
        // storage.
        app.waitUntil(5000) { app.onAllNodesWithText("चाचणी डाळ").fetchSemanticsNodes().isEmpty() }
        toast("आयटम काढला: चाचणी डाळ")
        assertTrue(db().getAllMenuItems().none { it.nameEn == "Test Dal" })
    }

    private fun openHotelSettings() {
        start()
        tapIcon("Settings")
        // The settings rows start with Devanagari numerals, so the label is built with that
        // prefix.
        tap("१. ${PosStrings.get("hotel_settings", mr)}")
        waitFor("Save Hotel Info", substring = true)
        // The form first shows the defaults, so HotelConfig() values are used to find each field.
        waitFor(HotelConfig().nameEn)
    }

    @Test
    fun savedNamesAndPhoneShowOnTheTablesScreenAndTheReceipt() {
        openHotelSettings()
        // The fields are found by their current default text before that text is replaced.
        field(HotelConfig().nameMr).performTextReplacement("हॉटेल सागर")
        field(HotelConfig().nameEn).performTextReplacement("Hotel Sagar")
        field(HotelConfig().phone).performTextReplacement("9876543210")
        tap("Save Hotel Info", substring = true)
        // The saved English name and phone are shown together as one line.
        waitFor("Hotel Sagar • 9876543210")
        toast("✅ हॉटेल माहिती यशस्वीरीत्या जतन झाली! (Saved)")
        back()
        // The tables screen shows the Marathi name with the English one in brackets.
        waitFor("हॉटेल सागर (Hotel Sagar)")
        start()
        tap("T1")
        waitFor("${PosStrings.get("order_items", mr)} (0)")
        // The first dish's button sits below the small screen's menu list, so it is clicked by action.
        waitFor("+ फुल ₹", substring = true).performSemanticsAction(SemanticsActions.OnClick)
        waitFor("${PosStrings.get("order_items", mr)} (1)")
        tap(PosStrings.get("generate_bill", mr))
        tap(PosStrings.get("settle_table", mr))
        // The receipt shows the English name in capitals and the phone after "मो:".
        waitFor("HOTEL SAGAR")
        waitFor("मो: 9876543210")
    }

    @Test
    fun bothNamesBlankIsRefusedAndResetFillsTheDefaults() {
        openHotelSettings()
        field(HotelConfig().nameMr).performTextClearance()
        field(HotelConfig().nameEn).performTextClearance()
        field(HotelConfig().phone).performTextReplacement("1234")
        tap("Save Hotel Info", substring = true)
        // Saving with both names blank gives this exact toast, and the stored English name stays
        // the default.
        assertEquals("कृपया हॉटेलचे नाव प्रविष्ट करा!", latestToast())
        assertEquals(HotelConfig().nameEn, db().getHotelConfig().nameEn)
        // Reset puts the default values back into the fields, which are checked below.
        tap("Reset")
        assertEquals("डीफॉल्ट मूल्ये सेट केली", latestToast())
        for (value in listOf(HotelConfig().nameMr, HotelConfig().nameEn, HotelConfig().phone)) field(value).assertExists()
    }

    @Test
    fun everySettingsRowOpensItsScreen() {
        start()
        tapIcon("Settings")
        // Each pair maps a settings row's label to a text expected on the screen it opens.
        val rows = listOf(
            "१. ${PosStrings.get("hotel_settings", mr)}" to "Save Hotel Info",
            "२. ${PosStrings.get("table_setup", mr)}" to PosStrings.get("table_setup", mr),
            "३. ${PosStrings.get("language_settings", mr)}" to PosStrings.get("language_settings", mr),
            "४. ${PosStrings.get("theme_color_settings", mr)}" to PosStrings.get("theme_color_settings", mr),
            "५. दैनिक खर्च / इतर खर्च (Daily Expenses)" to "दैनिक खर्च (Daily Expenses)",
            "६. सबस्क्रिप्शन व ॲप लायसन्स (Subscription & License)" to "Subscription & App Licensing (100% Offline)"
        )
        for ((row, screenText) in rows) {
            waitFor(row).performScrollTo().performClick()
            // Only the hotel settings screen is matched by substring, because "Save Hotel Info" is
            // part of a longer label there.
            waitFor(screenText, substring = row.startsWith("१"))
            back()
        }
        // The admin key generator row is checked last, and it opens a screen that asks for an
        // unlock.
        waitFor("ॲडमिन की जनरेटर (Admin Key Generator)").performScrollTo().performClick()
        waitFor("उघडा (Unlock)")
    }
}
