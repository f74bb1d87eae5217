/*
 * Draws the main table screen: a top bar with the hotel name and navigation buttons, a clickable
 * licence banner, a status legend, and a grid of table cards. It keeps four pieces of remembered
 * state: the table list, whether it has loaded, the active hotel config and the licence status. A
 * single coroutine in refreshTables reloads them from PosRepository and LicenseManager. Every
 * visible label is picked from the config's AppLanguage, so loading a new config also switches the
 * screen's language. Navigation and table selection are handed back to the caller through the
 * callback parameters.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.license.LicenseManager
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.launch

/**
 * hotelConfig defaults to a fresh HotelConfig() and onNavigateSubscription to a no-op, so callers
 * may leave both out. The config passed in is only the starting value until refreshTables loads
 * the stored config from the repository.
 */
@Composable
fun TableManagementScreen(
    repository: PosRepository,
    hotelConfig: HotelConfig = HotelConfig(),
    onSelectTable: (TableItem) -> Unit,
    onNavigateMenu: () -> Unit,
    onNavigateSales: () -> Unit,
    onNavigateSettings: () -> Unit,
    onNavigateSubscription: () -> Unit = {}
) {
    // The context is used only to build the LicenseManager below.
    val context = LocalContext.current
    // This scope is tied to the composition, so a refresh that is still running is cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The list starts empty, so the first frames show the progress spinner until getTables
    // returns.
    var tables by remember { mutableStateOf<List<TableItem>>(emptyList()) }
    var tablesLoaded by remember { mutableStateOf(false) }
    // Keying remember on hotelConfig recreates this state whenever the caller passes a different
    // config object. A later repository load may still overwrite it.
    var currentConfig by remember(hotelConfig) { mutableStateOf(hotelConfig) }
    
    // Subscription/License Engine Check
    val licenseManager = remember { LicenseManager(context) }
    // The licence status is read into state once at first composition and re-read only inside
    // refreshTables. Changes made elsewhere stay hidden until the next refresh.
    var currentLicenseStatus by remember { mutableStateOf(licenseManager.getLicenseStatus()) }

    // The three reads run in sequence inside one coroutine, and each assignment triggers a
    // recomposition. The config is loaded first, so the title and language can update before the
    // tables arrive.
    fun refreshTables() {
        coroutineScope.launch {
            currentConfig = repository.getHotelConfig()
            tables = repository.getTables()
            tablesLoaded = true
            currentLicenseStatus = licenseManager.getLicenseStatus() // Audit trial
        }
    }

    // With the Unit key this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        refreshTables()
    }

    // A new hotelConfig from the caller replaces whatever the repository supplied. If the
    // repository load finishes afterwards, its value wins instead.
    LaunchedEffect(hotelConfig) {
        currentConfig = hotelConfig
    }

    // Every when below branches on this value with no else branch. Those when expressions must be
    // exhaustive, so adding an AppLanguage entry stops them compiling until each one gains a
    // branch.
    val lang = currentConfig.appLanguage

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        // English shows nameEn and falls back to nameMr only when nameEn is blank.
                        // For example, nameEn "" and nameMr "X" shows "X". The other languages
                        // show both names, so nameMr "X" and nameEn "Y" gives "X (Y)".
                        val hotelName = if (lang == AppLanguage.ENGLISH) {
                            currentConfig.nameEn.ifBlank { currentConfig.nameMr }
                        } else {
                            "${currentConfig.nameMr} (${currentConfig.nameEn})"
                        }
                        Text(text = hotelName, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
                        // Only the English branch falls back between taglines. Marathi and Hindi
                        // both use taglineMr and differ only in the suffix text.
                        val tagline = when (lang) {
                            AppLanguage.ENGLISH -> "${currentConfig.taglineEn.ifBlank { currentConfig.taglineMr }} • Table Management"
                            AppLanguage.MARATHI -> "${currentConfig.taglineMr} • टेबल व्यवस्थापन"
                            AppLanguage.HINDI -> "${currentConfig.taglineMr} • टेबल प्रबंधन"
                        }
                        Text(
                            text = tagline,
                            fontSize = 12.sp,
                            color = Color.DarkGray
                        )
                    }
                },
                actions = {
                    IconButton(onClick = onNavigateMenu) {
                        Icon(imageVector = Icons.Default.Menu, contentDescription = "Menu")
                    }
                    IconButton(onClick = onNavigateSales) {
                        Icon(imageVector = Icons.Default.Receipt, contentDescription = "Sales")
                    }
                    IconButton(onClick = onNavigateSettings) {
                        Icon(imageVector = Icons.Default.Settings, contentDescription = "Settings")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                )
            )
        },
        containerColor = Color(0xFFF7F7F9)
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            // Subscription/Trial Indicator Banner highlighting Plans and Services
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
                    .clickable {
                        // Tapping the card only forwards to the callback, so with the default
                        // no-op the banner does nothing.
                        onNavigateSubscription()
                    },
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (currentLicenseStatus.isTrial) Color(0xFFFFF3E0) else Color(0xFFE8F5E9)
                ),
                border = BorderStroke(1.dp, if (currentLicenseStatus.isTrial) Color(0xFFFFB74D) else Color(0xFF81C784))
            ) {
                // SpaceBetween pushes the text block to the left and the badge to the right edge
                // of the banner.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives this row all the width the badge does not use, so long
                    // status text wraps here instead of squeezing the badge.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon, its tint and the banner colours all switch together on
                        // isTrial. A null contentDescription marks the icon as decorative for
                        // accessibility services.
                        Icon(
                            imageVector = if (currentLicenseStatus.isTrial) Icons.Default.HourglassTop else Icons.Default.Verified,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = if (currentLicenseStatus.isTrial) Color(0xFFE65100) else Color(0xFF2E7D32)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Column {
                            // A trial shows the remainingDays count, for example "Free Trial: 5
                            // Days Left". A licensed state shows whatever expiryDateFormatted
                            // returns.
                            val statusText = if (currentLicenseStatus.isTrial) {
                                when (lang) {
                                    AppLanguage.ENGLISH -> "Free Trial: ${currentLicenseStatus.remainingDays} Days Left"
                                    AppLanguage.MARATHI -> "मोफत ट्रायल: ${currentLicenseStatus.remainingDays} दिवस बाकी"
                                    AppLanguage.HINDI -> "फ्री ट्रायल: ${currentLicenseStatus.remainingDays} दिन बाकी"
                                }
                            } else {
                                when (lang) {
                                    AppLanguage.ENGLISH -> "Licensed: ${currentLicenseStatus.expiryDateFormatted}"
                                    AppLanguage.MARATHI -> "अधिकृत परवाना: ${currentLicenseStatus.expiryDateFormatted}"
                                    AppLanguage.HINDI -> "सक्रिय लाइसेंस: ${currentLicenseStatus.expiryDateFormatted}"
                                }
                            }
                            Text(
                                text = statusText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                color = if (currentLicenseStatus.isTrial) Color(0xFFE65100) else Color(0xFF1B5E20)
                            )
                            // Only the wording changes with the language; the number text is
                            // identical in all three branches.
                            val contactHint = when (lang) {
                                AppLanguage.ENGLISH -> "Tap for plans • Call 9000000000"
                                AppLanguage.MARATHI -> "प्लॅन्स पाहण्यासाठी टॅप करा • 9000000000"
                                AppLanguage.HINDI -> "प्लान देखने के लिए टैप करें • 9000000000"
                            }
                            Text(
                                text = contactHint,
                                fontSize = 10.sp,
                                color = Color.DarkGray
                            )
                        }
                    }
                    // The badge colour and label depend only on isTrial; lang is not consulted
                    // here.
                    Surface(
                        shape = RoundedCornerShape(6.dp),
                        color = if (currentLicenseStatus.isTrial) Color(0xFFE65100) else Color(0xFF2E7D32)
                    ) {
                        Text(
                            text = if (currentLicenseStatus.isTrial) "प्लॅन्स ➔" else "माहिती ➔",
                            color = Color.White,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                }
            }

            // Color legend for table statuses
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF5F5F5))
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each legend entry carries its own emoji marker, and its text colour comes
                    // from the color argument passed to LegendItem.
                    LegendItem(color = Color(0xFF2E7D32), label = when (lang) {
                        AppLanguage.ENGLISH -> "🟢 Available"
                        AppLanguage.MARATHI -> "🟢 रिकामे (Available)"
                        AppLanguage.HINDI -> "🟢 खाली (Available)"
                    })
                    LegendItem(color = Color(0xFFE65100), label = when (lang) {
                        AppLanguage.ENGLISH -> "🟠 KOT Pending"
                        AppLanguage.MARATHI -> "🟠 KOT बाकी (Pending)"
                        AppLanguage.HINDI -> "🟠 KOT बाकी (Pending)"
                    })
                    LegendItem(color = Color(0xFF1565C0), label = when (lang) {
                        AppLanguage.ENGLISH -> "🔵 Sent (Kitchen)"
                        AppLanguage.MARATHI -> "🔵 किचनमध्ये (Sent)"
                        AppLanguage.HINDI -> "🔵 किचन में (Sent)"
                    })
                }
            }

            // The spinner shows only until the first load completes; an empty result then shows
            // an empty grid.
            if (!tablesLoaded) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else {
                // Adaptive packs as many columns as fit at 150dp or more each. For example, a
                // 360dp-wide screen minus 24dp of horizontal padding leaves 336dp. (336 + 10) /
                // (150 + 10) gives 2 columns, each widened to fill the row.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 150.dp),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each card receives the current lang and a click lambda that captures its own
                    // table. That TableItem is passed to onSelectTable as it is.
                    items(tables.size) { index ->
                        TableItemContent(index, tables, lang, onSelectTable)
                    }
                }
            }
        }
    }
}

/**
 * A legend entry is just bold 11sp text drawn in the given colour; there is no separate colour
 * swatch.
 */
@Composable
private fun LegendItem(color: Color, label: String) {
    Text(
        text = label,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        color = color
    )
}
