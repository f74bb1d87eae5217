/*
 * Builds the settings hub: a scrolling list of six tappable cards, each handing control to a
 * navigation callback from the caller, followed by a footer card with branding and a button that
 * opens the admin key dialog. The screen loads the hotel configuration from the repository once,
 * after it first enters composition. It derives the language, theme colours and card subtitles
 * from that configuration, so the first frame shows default HotelConfig values until the load
 * completes. License details come from a LicenseManager created once for the screen and shared
 * with the dialog. SettingsRowCard holds the common layout used by every menu card.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.TableBar
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.R
import com.example.hotelbillingapp.data.license.LicenseManager
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.PosStrings
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.components.AdminKeyGeneratorDialog
import kotlinx.coroutines.launch

/**
 * Takes one callback per destination plus onBack. The screen never navigates by itself: it only
 * invokes the callback wired to the tapped card or the back icon, so the caller decides where each
 * one leads.
 */
@Composable
fun SettingsMenuScreen(
    repository: PosRepository,
    onNavigateHotelSettings: () -> Unit,
    onNavigateTableSetup: () -> Unit,
    onNavigateLanguageSettings: () -> Unit,
    onNavigateThemeColorSettings: () -> Unit,
    onNavigateExpenses: () -> Unit,
    onNavigateSubscription: () -> Unit,
    onBack: () -> Unit
) {
    // The context is needed only to construct the LicenseManager below.
    val context = LocalContext.current
    // Coroutine scope tied to this composition; coroutines launched from it are cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // Starts as a default HotelConfig and is replaced once the repository load finishes; every
    // read of config below recomposes when that assignment happens.
    var config by remember { mutableStateOf(HotelConfig()) }
    
    // remember keeps one LicenseManager across recompositions, so the status read and the admin
    // dialog both use the same instance rather than a new one on each frame.
    val licenseManager = remember { LicenseManager(context) }
    // The status is read once, when this state is first created inside remember, and recomposition
    // does not refresh it. The subscription card branches on isTrial to pick its description,
    // badge text and badge colours, and shows remainingDays in both branches.
    var licenseStatus by remember { mutableStateOf(licenseManager.getLicenseStatus()) }
    // Controls whether AdminKeyGeneratorDialog is composed at the end of this function; the footer
    // button sets it and the dialog's dismiss callback clears it.
    var showAdminDialog by remember { mutableStateOf(false) }
    
    // Keyed on Unit, so the effect runs only on first composition and not on each recomposition;
    // the config is fetched once per visit to the screen.
    LaunchedEffect(Unit) {
        scope.launch {
            // getHotelConfig is awaited inside the coroutine, so the assignment happens outside
            // the composition pass and triggers a recomposition with the stored values.
            config = repository.getHotelConfig()
        }
    }
    
    // Both values follow config, so until the load completes the title, card texts and theme-card
    // colours use HotelConfig defaults, then switch together in one recomposition.
    val appLang = config.appLanguage
    // appLang is the language passed to PosStrings for the localized labels. The language card's
    // badge upper-cases its code, so a code such as en reads EN. themeColor drives the theme
    // card's tile, subtitle and badge colours, while the other cards use fixed colours.
    val themeColor = config.appThemeColor
    
    // Scaffold padding is applied to the Column before verticalScroll, so the top-bar inset stays
    // fixed while the later padding sits inside the scrolled content; the bottom gap totals 10 +
    // 16 = 26 dp. The hotel card shows a prompt instead of a number when config.phone is blank.
    // The theme badge keeps the text before the first slash of titleEn, so "Green / Teal" shows
    // "Green". split always yields at least one piece, so first() has a value even when there is
    // no slash.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = PosStrings.get("settings", appLang),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The auto-mirrored back arrow flips for right-to-left layouts.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                            contentDescription = "Back"
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                )
            )
        },
        containerColor = Color(0xFFF7F7F9)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Section header
            Text(
                text = "ॲप व्यवस्थापन आणि सेटिंग्ज (Application Settings)",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 4.dp, bottom = 2.dp)
            )
            
            // 1. Hotel Settings / Branding
            SettingsRowCard(
                icon = Icons.Default.Business,
                iconBgColor = Color(0xFFE8F5E9),
                iconTintColor = Color(0xFF2E7D32),
                title = "१. ${PosStrings.get("hotel_settings", appLang)}",
                subtitle = "${config.nameEn} • ${if (config.phone.isBlank()) "मोबाईल सेट करा" else config.phone}",
                description = PosStrings.get("hotel_settings_desc", appLang),
                badgeText = "Branding",
                badgeBg = Color(0xFFC8E6C9),
                badgeTextColor = Color(0xFF1B5E20),
                onClick = onNavigateHotelSettings
            )
            
            // 2. Table Setup
            SettingsRowCard(
                icon = Icons.Default.TableBar,
                iconBgColor = Color(0xFFFFF3E0),
                iconTintColor = Color(0xFFE65100),
                title = "२. ${PosStrings.get("table_setup", appLang)}",
                subtitle = "नवीन टेबल जोडा / टेबल्स व्यवस्थापन",
                description = PosStrings.get("table_setup_desc", appLang),
                badgeText = "New Table",
                badgeBg = Color(0xFFFFE0B2),
                badgeTextColor = Color(0xFFBF360C),
                onClick = onNavigateTableSetup
            )
            
            // 3. Language Settings
            SettingsRowCard(
                icon = Icons.Default.Translate,
                iconBgColor = Color(0xFFE3F2FD),
                iconTintColor = Color(0xFF1565C0),
                title = "३. ${PosStrings.get("language_settings", appLang)}",
                subtitle = "सध्याची भाषा: ${appLang.nativeName} (${appLang.englishName})",
                description = "मराठी (Marathi), English, आणि हिंदी (Hindi) भाषेत ॲप चालवा",
                badgeText = "${appLang.nativeName} (${appLang.code.uppercase()})",
                badgeBg = Color(0xFFBBDEFB),
                badgeTextColor = Color(0xFF0D47A1),
                onClick = onNavigateLanguageSettings
            )
            
            // 4. Theme Color Settings
            SettingsRowCard(
                icon = Icons.Default.Palette,
                iconBgColor = themeColor.containerColor,
                iconTintColor = themeColor.primaryColor,
                title = "४. ${PosStrings.get("theme_color_settings", appLang)}",
                subtitle = "सध्याची थीम: ${themeColor.titleMr}",
                description = PosStrings.get("theme_color_settings_desc", appLang),
                badgeText = themeColor.titleEn.split("/").first().trim(),
                badgeBg = themeColor.containerColor,
                badgeTextColor = themeColor.primaryColor,
                onClick = onNavigateThemeColorSettings
            )
            
            // 5. Daily Expenses
            SettingsRowCard(
                icon = Icons.Default.Payments,
                iconBgColor = Color(0xFFFFEBEE),
                iconTintColor = Color(0xFFC62828),
                title = "५. दैनिक खर्च / इतर खर्च (Daily Expenses)",
                subtitle = "भाजीपाला, दूध, किराणा, गॅस, पगार व इतर खर्च",
                description = "हॉटेलचे दैनंदिन खर्च नोंदवा आणि नफा-तोटा हिशोब तपासा",
                badgeText = "Daily Kharch",
                badgeBg = Color(0xFFFFCDD2),
                badgeTextColor = Color(0xFFB71C1C),
                onClick = onNavigateExpenses
            )
            
            // 6. Subscription & Licensing
            SettingsRowCard(
                icon = Icons.Default.WorkspacePremium,
                iconBgColor = Color(0xFFF3E5F5),
                iconTintColor = Color(0xFF7B1FA2),
                title = "६. सबस्क्रिप्शन व ॲप लायसन्स (Subscription & License)",
                subtitle = "डिव्हाइस कोड: ${licenseStatus.deviceId} • मुदत: ${licenseStatus.expiryDateFormatted}",
                description = if (licenseStatus.isTrial) "७ दिवस मोफत ट्रायल चालू (${licenseStatus.remainingDays} दिवस बाकी)" else "सक्रिय सबस्क्रिप्शन (${licenseStatus.remainingDays} दिवस शिल्लक)",
                badgeText = if (licenseStatus.isTrial) "${licenseStatus.remainingDays} दिवस बाकी" else "Active",
                badgeBg = if (licenseStatus.isTrial) Color(0xFFFFE0B2) else Color(0xFFC8E6C9),
                badgeTextColor = if (licenseStatus.isTrial) Color(0xFFE65100) else Color(0xFF1B5E20),
                onClick = onNavigateSubscription
            )
            
            // With the Column's spacedBy(12.dp) on both sides, this spacer places the footer 12 +
            // 4 + 12 = 28 dp below the last card.
            Spacer(modifier = Modifier.height(4.dp))
            
            // Footer Credits
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFAFAFA))
            ) {
                // Centres the logo and texts of the footer 4 dp apart, with explicit spacers where
                // a larger gap is wanted.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Clipping comes before the border, so the image is cropped to a 46 dp circle
                    // and the 1 dp ring is drawn on that same circle.
                    Image(
                        painter = painterResource(id = R.drawable.app_logo),
                        contentDescription = "App Logo",
                        modifier = Modifier
                            .size(46.dp)
                            .clip(CircleShape)
                            .border(1.dp, Color(0xFFFFB74D), CircleShape)
                    )
                    // Together with spacedBy(4.dp), the gap from logo to title is 4 + 2 + 4 = 10
                    // dp.
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = "डेमो ॲप्स (Demo Apps)",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    // Fixed text, not drawn from config, unlike the hotel card's subtitle above.
                    Text(
                        text = "सपोर्ट व विक्री: 0000000000 • support@demoapps.example",
                        color = Color.DarkGray,
                        fontSize = 11.sp
                    )
                    Text(
                        text = "100% Offline POS Application • सर्व डेटा फोनमध्ये सुरक्षित",
                        color = Color.Gray,
                        fontSize = 10.sp
                    )
                    
                    // With the column spacing, the gap above the admin button is 4 + 6 + 4 = 14
                    // dp.
                    Spacer(modifier = Modifier.height(6.dp))
                    
                    // Only sets showAdminDialog; the dialog itself is composed at the end of
                    // SettingsMenuScreen, outside the Scaffold.
                    TextButton(
                        onClick = { showAdminDialog = true },
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp)
                    ) {
                        // TextButton lays its content out in a row, so the width Spacer below
                        // separates the 11 dp icon from the label.
                        Icon(
                            Icons.Default.VpnKey,
                            contentDescription = "Admin",
                            modifier = Modifier.size(11.dp),
                            tint = Color.LightGray
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "ॲडमिन की जनरेटर (Admin Key Generator)",
                            fontSize = 10.sp,
                            color = Color.LightGray,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
    
    // Composed after the Scaffold, so it appears over the screen. It receives the same remembered
    // LicenseManager, and dismissing it resets the flag so the next tap opens it again.
    if (showAdminDialog) {
        AdminKeyGeneratorDialog(
            licenseManager = licenseManager,
            onDismiss = { showAdminDialog = false }
        )
    }
}

/**
 * Shared layout for each menu card: an icon tile, a text column with title, badge, subtitle and
 * description, and a trailing arrow. The whole card is the click target, and the subtitle reuses
 * iconTintColor so its accent matches the icon.
 */
@Composable
private fun SettingsRowCard(
    icon: ImageVector,
    iconBgColor: Color,
    iconTintColor: Color,
    title: String,
    subtitle: String,
    description: String,
    badgeText: String,
    badgeBg: Color,
    badgeTextColor: Color,
    onClick: () -> Unit
) {
    // clickable sits on the Card modifier, so a tap anywhere on the card, including the badge and
    // arrow, calls onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Row order is a 44 dp tile, a 12 dp gap, the weighted text column, a 6 dp gap and the 15
        // dp arrow. Only the column flexes, so the tile and arrow keep fixed widths on any screen.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon Badge Container
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(iconBgColor),
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative and rely on the title text.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = iconTintColor
                )
            }
            
            Spacer(modifier = Modifier.width(12.dp))
            
            // weight(1f) gives the column whatever width remains after the fixed-size tile,
            // spacers and arrow, which keeps the arrow at the right edge.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the title takes weight(1f), with one line and an ellipsis, so a long
                    // title is cut short while the badge after it keeps its full measured width.
                    Text(
                        text = title,
                        color = Color.Black,
                        fontSize = 14.5.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                    
                    Spacer(modifier = Modifier.width(6.dp))
                    
                    // The badge has no weight, so it is measured at its text width; with maxLines
                    // = 1 its text stays on a single line.
                    Surface(
                        shape = RoundedCornerShape(6.dp),
                        color = badgeBg
                    ) {
                        Text(
                            text = badgeText,
                            color = badgeTextColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 7.dp, vertical = 2.5.dp),
                            maxLines = 1
                        )
                    }
                }
                
                Spacer(modifier = Modifier.height(2.dp))
                
                // Accent Subtitle with custom tint color
                Text(
                    text = subtitle,
                    color = iconTintColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                
                // Smaller auxiliary description
                Text(
                    text = description,
                    color = Color.Gray,
                    fontSize = 11.sp,
                    lineHeight = 15.sp
                )
            }
            
            Spacer(modifier = Modifier.width(6.dp))
            
            // Only a visual cue: the tap is handled by the Card's clickable, and the auto-mirrored
            // icon flips in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                contentDescription = "Open",
                modifier = Modifier.size(15.dp),
                tint = Color.LightGray
            )
        }
    }
}
