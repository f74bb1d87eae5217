/*
 * The admin key generator: asks the admin PIN (LicenseManager.ADMIN_MASTER_PIN) and, once it
 * matches, makes an activation key for a device code and a SubscriptionPlan, with a copy button.
 */
package com.example.hotelbillingapp.ui.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.license.LicenseManager
import com.example.hotelbillingapp.data.license.SubscriptionPlan

/**
 * The dialog goes through two phases keyed by unlocked: PIN entry, then key generation. All its
 * state is remembered inside it, so if the caller stops composing the dialog and shows it again,
 * it starts locked with an empty PIN and the default plan.
 */
@Composable
fun AdminKeyGeneratorDialog(licenseManager: LicenseManager, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The PIN is kept as typed and only the unlock check trims it, so leading or trailing spaces
    // still unlock.
    var pin by remember { mutableStateOf("") }
    // Nothing in the dialog sets this back to false, so once unlocked it stays on the generator
    // phase.
    var unlocked by remember { mutableStateOf(false) }
    // Set by a failed unlock and cleared on the next keystroke, so the red message stays only
    // until the PIN is edited.
    var pinError by remember { mutableStateOf(false) }
    // This device's code by default; the admin types another customer's code here.
    var deviceCode by remember { mutableStateOf(licenseManager.getDeviceId()) }
    var plan by remember { mutableStateOf(SubscriptionPlan.ONE_YEAR) }
    // Null until Generate is pressed. Editing the device code or picking a plan resets it, so a
    // key on screen always belongs to the current code and plan.
    var generatedKey by remember { mutableStateOf<String?>(null) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("ॲडमिन की जनरेटर (Admin Key Generator)", fontWeight = FontWeight.Bold, fontSize = 17.sp) },
        text = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (!unlocked) {
                    // The keyboard is numeric and the text is masked, but onValueChange keeps
                    // whatever text arrives, pasted text included.
                    OutlinedTextField(
                        value = pin,
                        onValueChange = { pin = it; pinError = false },
                        label = { Text("ॲडमिन पिन (Admin PIN)") },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        modifier = Modifier.fillMaxWidth()
                    )
                    if (pinError) {
                        Text("❌ चुकीचा पिन (Wrong PIN)", color = Color(0xFFC62828), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                } else {
                    OutlinedTextField(
                        value = deviceCode,
                        onValueChange = { deviceCode = it; generatedKey = null },
                        label = { Text("ग्राहकाचा डिव्हाइस कोड (Device Code)") },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // One chip per SubscriptionPlan entry, in declaration order. Exactly one is
                    // selected, ONE_YEAR at first.
                    SubscriptionPlan.entries.forEach { option ->
                        FilterChip(
                            selected = plan == option,
                            onClick = { plan = option; generatedKey = null },
                            label = { Text(option.labelEn) }
                        )
                    }
                    generatedKey?.let { key ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f) lets the key take the free width and leaves room for the
                            // copy button. The selection container also lets the key be selected
                            // by hand.
                            SelectionContainer(modifier = Modifier.weight(1f)) {
                                Text(key, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, color = Color(0xFF2E7D32))
                            }
                            // Puts the key on the system clipboard as plain text labelled
                            // "Activation Key", replacing the current clip, then confirms with a
                            // toast.
                            IconButton(onClick = {
                                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("Activation Key", key))
                                Toast.makeText(context, "की कॉपी केली (Key copied)", Toast.LENGTH_SHORT).show()
                            }) {
                                Icon(Icons.Filled.ContentCopy, contentDescription = "Copy Key")
                            }
                        }
                    }
                }
            }
        },
        confirmButton = {
            if (!unlocked) {
                // Compares the trimmed PIN with the constant. A match swaps the PIN field for the
                // generator fields; a miss shows the error without clearing the field.
                Button(onClick = {
                    if (pin.trim() == LicenseManager.ADMIN_MASTER_PIN) unlocked = true else pinError = true
                }) { Text("उघडा (Unlock)") }
            } else {
                // Disabled while the device code is blank. The code goes to generateActivationKey
                // as typed, and pressing again with the same inputs asks for a key anew.
                Button(
                    onClick = { generatedKey = licenseManager.generateActivationKey(deviceCode, plan) },
                    enabled = deviceCode.isNotBlank()
                ) { Text("की तयार करा (Generate)") }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("बंद करा (Close)") }
        }
    )
}
