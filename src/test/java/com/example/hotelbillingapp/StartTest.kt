/*
 * Checks the first screen: all twelve seeded tables, the hotel name and the trial banner. A second
 * test writes an expiry time in the past, recreates the activity and expects only the subscription
 * screen.
 */
package com.example.hotelbillingapp

import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun startShowsTheSeededTablesHotelNameAndTrialBanner() {
        waitFor("T1")
        val grid = app.onNode(hasScrollAction())
        // An exact match keeps "T1" from also matching T10 to T12.
        for (n in 1..12) grid.performScrollToNode(hasText("T$n", substring = false))
        waitFor("Hotel Example", substring = true)
        waitFor("मोफत ट्रायल: ", substring = true)
    }

    @Test
    fun anExpiredLicenceShowsOnlyTheSubscriptionScreen() {
        waitFor("T1")
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("pos_license_prefs", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the recreated activity reads the past expiry.
        prefs.edit().putLong("license_expiry_time", System.currentTimeMillis() - 1000).commit()
        app.activityRule.scenario.recreate()
        app.waitForIdle()
        // No table tile remains once the licence has run out.
        assertEquals(0, app.onAllNodesWithText("T1").fetchSemanticsNodes().size)
        waitFor("Subscription & App Licensing (100% Offline)")
    }
}
