package com.example.hotelbillingapp.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.example.hotelbillingapp.data.license.LicenseManager

// Stand-in until the dialog is written.
@Composable
fun AdminKeyGeneratorDialog(licenseManager: LicenseManager, onDismiss: () -> Unit) {
    AlertDialog(onDismissRequest = onDismiss, confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } })
}
