/*
 * Shows the licence status from LicenseManager (trial or active, days left, expiry), the device
 * code with a copy button, the plans card, WhatsApp and call buttons, and the activation key field.
 * The fixed parts come from ComposableSingletonsSubscriptionScreenKt; PlanRowItem draws one plan row.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.license.LicenseManager
import com.example.hotelbillingapp.ui.components.AdminKeyGeneratorDialog

@Composable
fun SubscriptionScreen(
    licenseManager: LicenseManager,
    onBack: () -> Unit,
    onActivated: () -> Unit
) {
    val context = LocalContext.current
    // Read once here and again after each activation attempt.
    var licenseStatus by remember { mutableStateOf(licenseManager.getLicenseStatus()) }
    var licenseKey by remember { mutableStateOf("") }
    // The last message activateLicenseKey returned, with whether it was a success.
    var activationMessage by remember { mutableStateOf<Pair<Boolean, String>?>(null) }
    var showAdminDialog by remember { mutableStateOf(false) }
    val deviceId = licenseStatus.deviceId

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsSubscriptionScreenKt.topBarTitle,
                navigationIcon = {
                    IconButton(onClick = onBack, content = ComposableSingletonsSubscriptionScreenKt.backIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            )
        },
        containerColor = Color(0xFFF7F7F9)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Licence status: trial or active, days left and the expiry date.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (!licenseStatus.isValid) Color(0xFFFFEBEE)
                    else if (licenseStatus.isTrial) Color(0xFFFFF3E0) else Color(0xFFE8F5E9)
                )
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = if (licenseStatus.isTrial) "${LicenseManager.TRIAL_DAYS} दिवस मोफत ट्रायल (${LicenseManager.TRIAL_DAYS}-Day Free Trial)"
                        else "सक्रिय सबस्क्रिप्शन (Active Subscription)",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = if (licenseStatus.isTrial) Color(0xFFE65100) else Color(0xFF2E7D32)
                    )
                    Text(
                        text = if (licenseStatus.isValid) "${licenseStatus.remainingDays} दिवस बाकी (Days Left)"
                        else "⛔ मुदत संपली (Expired) — कृपया सबस्क्रिप्शन सक्रिय करा",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = if (licenseStatus.isValid) Color.DarkGray else Color(0xFFC62828)
                    )
                    Text(
                        text = "मुदत (Valid till): ${licenseStatus.expiryDateFormatted}",
                        fontSize = 12.sp,
                        color = Color.Gray
                    )
                }
            }

            // Device code: the admin needs it to make a key for this device.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Text(text = "तुमचा डिव्हाइस कोड (Your Device Code)", fontSize = 12.sp, color = Color.Gray)
                    Text(text = deviceId, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, color = MaterialTheme.colorScheme.primary)
                    OutlinedButton(
                        onClick = {
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("Device Code", deviceId))
                            Toast.makeText(context, "डिव्हाइस कोड कॉपी केला: $deviceId", Toast.LENGTH_SHORT).show()
                        },
                        content = ComposableSingletonsSubscriptionScreenKt.copyCodeButtonContent
                    )
                }
            }

            // Plans and prices.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                content = ComposableSingletonsSubscriptionScreenKt.planListCardContent
            )

            // Contact to buy a key: WhatsApp with the device code, or a phone call.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Button(
                    onClick = {
                        val text = Uri.encode("Device Code: $deviceId")
                        startContactIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${LicenseManager.CONTACT_PHONE}?text=$text")))
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF25D366)),
                    content = ComposableSingletonsSubscriptionScreenKt.whatsAppButtonContent
                )
                Button(
                    onClick = {
                        startContactIntent(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:${LicenseManager.CONTACT_PHONE}")))
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0)),
                    content = ComposableSingletonsSubscriptionScreenKt.callButtonContent
                )
            }

            // Activation key.
            OutlinedTextField(
                value = licenseKey,
                onValueChange = { licenseKey = it },
                label = ComposableSingletonsSubscriptionScreenKt.licenseKeyLabel,
                placeholder = ComposableSingletonsSubscriptionScreenKt.licenseKeyPlaceholder,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
            Button(
                onClick = {
                    val result = licenseManager.activateLicenseKey(licenseKey)
                    activationMessage = result
                    Toast.makeText(context, result.second, Toast.LENGTH_LONG).show()
                    licenseStatus = licenseManager.getLicenseStatus()
                    if (result.first) {
                        licenseKey = ""
                        onActivated()
                    }
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(10.dp),
                content = ComposableSingletonsSubscriptionScreenKt.activateButtonContent
            )
            activationMessage?.let { (success, message) ->
                Text(
                    text = message,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = if (success) Color(0xFF2E7D32) else Color(0xFFC62828)
                )
            }

            TextButton(
                onClick = { showAdminDialog = true },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                content = ComposableSingletonsSubscriptionScreenKt.adminKeyButtonContent
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

    if (showAdminDialog) {
        AdminKeyGeneratorDialog(
            licenseManager = licenseManager,
            onDismiss = { showAdminDialog = false }
        )
    }
}

/**
 * One plan row: title and subtitle on the left, the price on the right in the plan's colour, and
 * the popular badge under the price of the row marked popular.
 */
@Composable
fun PlanRowItem(title: String, subtitle: String, price: String, color: Color, popular: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(text = subtitle, fontSize = 11.sp, color = Color.Gray)
        }
        Spacer(modifier = Modifier.width(8.dp))
        Column(horizontalAlignment = Alignment.End) {
            Text(text = price, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, color = color)
            if (popular) {
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = Color(0xFFFFECB3),
                    content = ComposableSingletonsSubscriptionScreenKt.popularBadge
                )
            }
        }
    }
}

// Starts a contact intent; a device with no app for it gets a toast instead of a crash.
private fun startContactIntent(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "संपर्क: ${LicenseManager.CONTACT_PHONE}", Toast.LENGTH_LONG).show()
    }
}
