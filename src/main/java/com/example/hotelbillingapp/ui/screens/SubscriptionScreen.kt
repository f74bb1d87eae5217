package com.example.hotelbillingapp.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.hotelbillingapp.data.license.LicenseManager

// Stand-in until the screen is written.
@Composable
fun SubscriptionScreen(
    licenseManager: LicenseManager,
    onBack: () -> Unit,
    onActivated: () -> Unit
) {
    Text("SubscriptionScreen")
}
