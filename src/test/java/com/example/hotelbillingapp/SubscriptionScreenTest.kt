/*
 * The subscription screen and the admin key generator, driven from the settings menu: trial status
 * and device code, copy, a wrong key, WhatsApp and call intents, a wrong admin PIN.
 */
package com.example.hotelbillingapp

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.hotelbillingapp.data.license.LicenseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SubscriptionScreenTest : AppTest() {
    /**
     * This is a getter, so the application context is fetched again on each use.
     */
    private val context: Application get() = ApplicationProvider.getApplicationContext()
    /** Waits for the tables: a fresh database is created and seeded first, slow on a busy machine. */
    private fun start() = app.waitUntil(30_000) { app.onAllNodesWithText("T1").fetchSemanticsNodes().isNotEmpty() }

    private fun openSubscription() {
        start()
        tapIcon("Settings")
        // The menu entry can sit below the fold, so it is scrolled into view before the tap.
        waitFor("(Subscription & License)", substring = true).performScrollTo()
        tap("(Subscription & License)", substring = true)
        waitFor("Subscription & App Licensing (100% Offline)")
    }

    /**
     * The subscription screen scrolls, so the target is brought into view before it is tapped.
     */
    private fun tapScrolled(text: String, substring: Boolean = false) {
        waitFor(text, substring).performScrollTo()
        tap(text, substring)
    }

    @Test
    fun showsTheSevenDayTrialAndTheDeviceCode() {
        openSubscription()
        // A fresh LicenseManager over the same context computes the status that the screen texts
        // are compared against.
        val status = LicenseManager(context).getLicenseStatus()
        waitFor("7 दिवस मोफत ट्रायल (7-Day Free Trial)")
        waitFor("${status.remainingDays} दिवस बाकी (Days Left)")
        // A trial started with this test may show either 6 or 7 days left.
        assertTrue(status.remainingDays in 6..7)
        waitFor(status.deviceId)
    }

    @Test
    fun copyPutsTheDeviceCodeOnTheClipboard() {
        openSubscription()
        val deviceId = LicenseManager(context).getDeviceId()
        tap("डिव्हाइस कोड कॉपी करा (Copy Code)")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // If nothing was copied, primaryClip!! throws and the test fails.
        assertEquals(deviceId, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(latestToast()!!.contains(deviceId))
    }

    @Test
    fun aWrongKeyIsRefusedAndTheTrialStays() {
        openSubscription()
        // This typed key has to be refused.
        app.onNode(hasSetTextAction()).performScrollTo().performTextInput("1Y-0000-0000")
        tapScrolled("ॲप सक्रिय करा (Activate Subscription)")
        assertTrue(latestToast()!!.contains("(Invalid Key)"))
        waitFor("(Invalid Key)", substring = true)
        val status = LicenseManager(context).getLicenseStatus()
        // After the refusal the trial must still be both trial and valid.
        assertTrue(status.isTrial && status.isValid)
        waitFor("7 दिवस मोफत ट्रायल (7-Day Free Trial)")
    }

    @Test
    fun whatsAppAndCallStartTheirIntents() {
        openSubscription()
        tapScrolled("WhatsApp")
        // Each nextStartedActivity call takes the next intent the app started, so the two taps are
        // checked in order.
        val whatsApp = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsApp.action)
        // The view intent's URI has to begin with the chat address built from CONTACT_PHONE.
        assertTrue(whatsApp.data.toString().startsWith("https://wa.me/${LicenseManager.CONTACT_PHONE}"))
        tapScrolled("Call Us")
        val call = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // Calling uses ACTION_DIAL with a tel: URI carrying the same number, not a direct call.
        assertEquals("tel:${LicenseManager.CONTACT_PHONE}", call.data.toString())
    }

    @Test
    fun theAdminDialogRefusesAWrongPin() {
        openSubscription()
        tapScrolled("Admin Key Generator (Northwind Labs)")
        waitFor("ॲडमिन की जनरेटर (Admin Key Generator)")
        // The PIN field is found by its label as well as its text action, since the dialog is open
        // over a screen that has its own field.
        app.onNode(hasSetTextAction() and hasText("ॲडमिन पिन (Admin PIN)")).performTextInput("0000")
        tap("उघडा (Unlock)")
        waitFor("❌ चुकीचा पिन (Wrong PIN)")
        // No Generate button shows that the dialog stayed locked.
        assertEquals(0, app.onAllNodesWithText("की तयार करा (Generate)").fetchSemanticsNodes().size)
    }
}
