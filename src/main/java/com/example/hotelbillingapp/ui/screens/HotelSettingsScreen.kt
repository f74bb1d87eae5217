/*
 * Defines the fixed building blocks of a hotel settings screen: a two-line heading, a back icon,
 * the inner content of a reset button and a save button, a tip row, and one label per settings
 * field. None of them takes parameters or holds state, and each draws only constant text or icons,
 * so the screen that uses them supplies all layout, input fields and click handling. The two
 * button-content functions extend RowScope and the tip extends ColumnScope, so each can only be
 * called from a lambda with that receiver, such as a Button's content or a Column's body.
 *
 * Shows an editable form for the hotel's receipt branding, keeps a live preview of the bill header
 * in step with it, and writes the result back through the repository. Twelve remembered string
 * states hold every field. They are filled from the stored config (loadHotelSettings), from a default
 * HotelConfig on reset, and by the text fields as the user types. The preview card reads the same
 * states, so each keystroke recomposes it at once. Saving checks the names, trims every field,
 * parses the GST text, and saveHotelSettings stores one HotelConfig with id 1 and only then shows a
 * toast and navigates back.
 */
package com.example.hotelbillingapp.ui.screens

import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.launch

/**
 * Stacks a bold 18sp title above a 12sp dark-gray subtitle, both aligned to the start edge; the
 * arrangement and alignment passed here match the Column defaults.
 */
@Composable
private fun HotelSettingsHeader() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "\u0939\u0949\u091f\u0947\u0932 \u0915\u0949\u0928\u094d\u092b\u093f\u0917\u0930\u0947\u0936\u0928 (Hotel Settings)",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "\u092a\u094d\u0930\u0924\u094d\u092f\u0947\u0915 \u0928\u0935\u0940\u0928 \u0939\u0949\u091f\u0947\u0932\u0938\u093e\u0920\u0940 \u0928\u093e\u0935 \u0935 \u092c\u093f\u0932 \u0924\u092a\u0936\u0940\u0932 \u092c\u0926\u0932\u093e",
            color = Color.DarkGray,
            fontSize = 12.sp
        )
    }
}

/**
 * The AutoMirrored variant flips the arrow in right-to-left layouts, and the "Back" description
 * gives screen readers a name for this icon.
 */
@Composable
private fun BackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
}

/**
 * The icon's contentDescription is null because the "Reset" text beside it already names the
 * action for accessibility; the icon is shrunk to 18dp, with a 4dp gap before the text.
 */
@Composable
private fun RowScope.ResetButtonContent() {
    Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(4.dp))
    Text("Reset")
}

/**
 * The icon keeps Material's default 24dp size and sits 8dp from a bold 15sp caption, so this
 * button content is larger than the reset content.
 */
@Composable
private fun RowScope.SaveButtonContent() {
    Icon(Icons.Default.Save, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(
        text = "\u0938\u0947\u091f\u093f\u0902\u0917\u094d\u091c \u091c\u0924\u0928 \u0915\u0930\u093e (Save Hotel Info)",
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The ColumnScope receiver only limits where this can be called; the content is a single padded
 * Row that centers its text vertically.
 */
@Composable
private fun ColumnScope.TipCard() {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The long message is joined from four literals with +, which Kotlin folds into one
        // constant; the 18sp line height on 13sp text adds space between wrapped lines.
        Text(
            text = "\uD83D\uDCA1 \u0938\u0942\u091A\u0928\u093E: \u0924\u0941\u092E\u094D\u0939\u0940 \u0939\u0947 \u0972\u092A \u0935\u0947\u0917\u0935\u0947\u0917\u0933\u094D\u092F\u093E \u0939\u0949\u091F\u0947\u0932\u094D\u0938\u0928\u093E \u0935\u093F\u0915\u0924 \u0905\u0938\u0924\u093E\u0928\u093E, \u092B\u0915\u094D\u0924 \u092F\u093E " +
                    "\u0938\u094D\u0915\u094D\u0930\u0940\u0928\u0935\u0930 \u091C\u093E\u090A\u0928 \u0924\u094D\u092F\u093E \u0939\u0949\u091F\u0947\u0932\u091A\u0947 \u0928\u093E\u0935, \u092A\u0924\u094D\u0924\u093E \u0906\u0923\u093F \u0938\u0902\u092A\u0930\u094D\u0915 " +
                    "\u0915\u094D\u0930\u092E\u093E\u0902\u0915 \u092C\u0926\u0932\u093E. \u0938\u0930\u094D\u0935 \u092C\u093F\u0932\u093E\u0902\u0935\u0930 \u0906\u0923\u093F \u092A\u093E\u0935\u0924\u0940\u0935\u0930 \u0924\u0940\u091A \u092E\u093E\u0939\u093F\u0924\u0940 " +
                    "\u0906\u092A\u094B\u0906\u092A \u091B\u093E\u092A\u0932\u0940 \u091C\u093E\u0908\u0932.",
            color = Color(0xFF0D47A1),
            fontSize = 13.sp,
            lineHeight = 18.sp
        )
    }
}

/**
 * Each label below renders one constant string with no explicit styling, so its look comes from
 * the text style its caller provides.
 */
@Composable
private fun HotelNameMarathiLabel() {
    Text("\u0939\u0949\u091F\u0947\u0932\u091A\u0947 \u092E\u0930\u093E\u0920\u0940 \u0928\u093E\u0935 (\u0909\u0926\u093E. \u0939\u0949\u091F\u0947\u0932 \u091C\u092F \u092E\u0932\u094D\u0939\u093E\u0930 / \u0939\u0949\u091F\u0947\u0932 \u0930\u0949\u092F\u0932 \u0926\u0930\u092C\u093E\u0930)")
}

@Composable
private fun HotelEnglishNameLabel() {
    Text("Hotel English Name (e.g. Hotel Jay Malhar / Royal Darbar)")
}

@Composable
private fun SpecialtyMarathiLabel() {
    Text("\u092E\u0930\u093E\u0920\u0940 \u0935\u0948\u0936\u093F\u0937\u094D\u091F\u094D\u092F (\u0909\u0926\u093E. \u0938\u094D\u092A\u0947\u0936\u0932 \u0925\u093E\u0933\u0940)")
}

@Composable
private fun EnglishTaglineLabel() {
    Text("English Tagline (e.g. Pure Veg / Special Thali)")
}

@Composable
private fun AddressMarathiLabel() {
    Text("\u0939\u0949\u091F\u0947\u0932\u091A\u093E \u092A\u0924\u094D\u0924\u093E (\u0909\u0926\u093E. \u092A\u0941\u0923\u0947-\u0938\u094B\u0932\u093E\u092A\u0942\u0930 \u092E\u0939\u093E\u092E\u093E\u0930\u094D\u0917, \u0939\u0921\u092A\u0938\u0930, \u092A\u0941\u0923\u0947)")
}

@Composable
private fun MobileLabel() {
    Text("\u092E\u094B\u092C\u093E\u0908\u0932 / \u092B\u094B\u0928 \u0928\u0902\u092C\u0930")
}

/**
 * The sample value is only hint text inside the label; nothing here checks the format of an
 * entered ID.
 */
@Composable
private fun UpiIdLabel() {
    Text("UPI ID (\u0909\u0926\u093E. hotelname@upi)")
}

@Composable
private fun FssaiLabel() {
    Text("FSSAI \u092A\u0930\u0935\u093E\u0928\u093E \u0915\u094D\u0930. (\u0910\u091A\u094D\u091B\u093F\u0915)")
}

@Composable
private fun GstinLabel() {
    Text("GSTIN \u0928\u0902\u092C\u0930 (\u0910\u091A\u094D\u091B\u093F\u0915)")
}

/**
 * The 5.0 % example is display text only; this file neither parses nor validates any rate.
 */
@Composable
private fun DefaultGstLabel() {
    Text("\u0921\u093F\u092B\u0949\u0932\u094D\u091F GST \u0926\u0930 (\u0909\u0926\u093E. 5.0 %)")
}

@Composable
private fun ReceiptHeaderLabel() {
    // The "||" marks are part of the example text and are shown exactly as written.
    Text("\u0936\u0940\u0930\u094D\u0937\u0915 \u0913\u0933 (\u0909\u0926\u093E. || \u0936\u094D\u0930\u0940 \u0917\u0923\u0947\u0936\u093E\u092F \u0928\u092E\u0903 || / || \u0936\u094D\u0930\u0940 \u091C\u092F \u092E\u0932\u094D\u0939\u093E\u0930 \u092A\u094D\u0930\u0938\u0928\u094D\u0928 ||)")
}

@Composable
private fun ClosingMessageLabel() {
    Text("\u0936\u0947\u0935\u091F\u091A\u093E \u0938\u0902\u0926\u0947\u0936 (\u0909\u0926\u093E. \u092A\u0941\u0928\u094D\u0939\u093E \u092D\u0947\u091F \u0926\u094D\u092F\u093E! \u0927\u0928\u094D\u092F\u0935\u093E\u0926! \uD83D\uDE4F)")
}

/**
 * Takes the repository that loadHotelSettings reads and saveHotelSettings writes, and an onBack
 * callback that both the back arrow and a finished save invoke. All form state lives in remember
 * blocks inside this call, so it is dropped when the screen leaves composition and is reloaded
 * from the repository the next time it is shown.
 */
@Composable
fun HotelSettingsScreen(
    repository: PosRepository,
    onBack: () -> Unit
) {
    // The context is captured once here so the toasts fired from click handlers and coroutines
    // have one to use.
    val context = LocalContext.current
    // This scope is tied to this composition and is cancelled when the screen leaves it. Both the
    // config load and the save coroutine run in it.
    val scope = rememberCoroutineScope()

    // Local editable state backings
    val nameEn = remember { mutableStateOf("") }
    val nameMr = remember { mutableStateOf("") }
    val taglineEn = remember { mutableStateOf("") }
    val taglineMr = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val fssai = remember { mutableStateOf("") }
    val gstin = remember { mutableStateOf("") }
    val headerBlessing = remember { mutableStateOf("") }
    val footerNote = remember { mutableStateOf("") }
    val upiId = remember { mutableStateOf("") }
    // Starts at "5.0" so the GST field matches the save fallback before the stored config arrives.
    val gstPercentText = remember { mutableStateOf("5.0") }

    // Load the saved hotel config into the fields
    LaunchedEffect(Unit) {
        // The load is launched in the screen's scope rather than run directly in the effect,
        // so it lasts as long as this composition does. The Unit key means the effect starts it
        // once per entry into composition.
        scope.launch {
            // The one stored config overwrites all twelve fields. The GST Double is shown through
            // toString, so 5.0 becomes "5.0", which is a form the save parser reads back unchanged.
            loadHotelSettings(
                repository, nameEn, nameMr, taglineEn, taglineMr, address, phone,
                fssai, gstin, headerBlessing, footerNote, upiId, gstPercentText
            )
        }
    }

    // The top bar holds back and reset, the bottom bar holds the save button, and the body scrolls
    // between them.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { HotelSettingsHeader() },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        BackIcon()
                    }
                },
                actions = {
                    TextButton(
                        onClick = {
                            // Reset all fields to the default config values
                            val def = HotelConfig()
                            nameEn.value = def.nameEn
                            nameMr.value = def.nameMr
                            taglineEn.value = def.taglineEn
                            taglineMr.value = def.taglineMr
                            address.value = def.address
                            phone.value = def.phone
                            fssai.value = def.fssai
                            gstin.value = def.gstin
                            headerBlessing.value = def.headerBlessing
                            footerNote.value = def.footerNote
                            upiId.value = def.upiId
                            gstPercentText.value = def.defaultGstPercent.toString()
                            Toast.makeText(context, "डीफॉल्ट मूल्ये सेट केली", Toast.LENGTH_SHORT).show()
                        }
                    ) {
                        // Reset only refills the form from a freshly built HotelConfig's defaults.
                        // Nothing reaches the repository until Save is pressed, so leaving with
                        // the back arrow after a reset keeps the stored values.
                        ResetButtonContent()
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                )
            )
        },
        containerColor = Color(0xFFF7F7F9),
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 6.dp,
                shadowElevation = 8.dp
            ) {
                // navigationBarsPadding lifts the button above the system navigation bar when the
                // window draws behind it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    // Parsing never fails: text that is not a number, such as "" or "5%", becomes
                    // 5.0, while "12" becomes 12.0. The name check runs on untrimmed text, but
                    // isBlank already treats whitespace-only input as empty. So "  " in both names
                    // is rejected, while "  " plus a Marathi name passes and saves an empty
                    // English name after trimming.
                    Button(
                        onClick = {
                            // Fall back to 5% when the GST text isn't a number
                            val parsedGst = gstPercentText.value.toDoubleOrNull() ?: 5.0

                            // At least one hotel name is required
                            if (nameEn.value.isBlank() && nameMr.value.isBlank()) {
                                // Returning here leaves every field as typed and skips both the
                                // save and the navigation.
                                Toast.makeText(context, "कृपया हॉटेलचे नाव प्रविष्ट करा!", Toast.LENGTH_SHORT).show()
                                return@Button
                            }

                            val updatedConfig = HotelConfig(
                                id = 1L,
                                nameEn = nameEn.value.trim(),
                                nameMr = nameMr.value.trim(),
                                taglineEn = taglineEn.value.trim(),
                                taglineMr = taglineMr.value.trim(),
                                address = address.value.trim(),
                                phone = phone.value.trim(),
                                fssai = fssai.value.trim(),
                                gstin = gstin.value.trim(),
                                headerBlessing = headerBlessing.value.trim(),
                                footerNote = footerNote.value.trim(),
                                upiId = upiId.value.trim(),
                                defaultGstPercent = parsedGst
                            )

                            scope.launch {
                                // The record is always built with id 1, and every text field is
                                // trimmed, so spaces at either end never reach the stored config.
                                // The stored language and theme are kept, since the form does not
                                // edit them. saveHotelSettings shows its toast and calls onBack
                                // only after the write returns; if it throws, neither runs.
                                val stored = repository.getHotelConfig()
                                saveHotelSettings(
                                    repository,
                                    updatedConfig.copy(language = stored.language, themeColor = stored.themeColor),
                                    context,
                                    onBack
                                )
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32))
                    ) {
                        SaveButtonContent()
                    }
                }
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            // Quick instructions
            Card(
                colors = CardDefaults.cardColors(containerColor = Color(0xFFE3F2FD)),
                shape = RoundedCornerShape(10.dp),
            ) {
                // This help card is fixed Marathi text; it reads no state and never changes.
                TipCard()
            }

            // ── SECTION 1: Hotel names and Identity ──
            SettingsSectionHeader("१. हॉटेल नाव आणि टॅगलाईन (Hotel Names & Branding)")

            // Each field writes straight into its state holder, which both the preview and the
            // save handler read; nothing is checked while typing. The column applies innerPadding
            // before verticalScroll, so the form scrolls inside the space left by the top and
            // bottom bars.
            OutlinedTextField(
                value = nameMr.value,
                onValueChange = { nameMr.value = it },
                label = { HotelNameMarathiLabel() },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            OutlinedTextField(
                value = nameEn.value,
                onValueChange = { nameEn.value = it },
                label = { HotelEnglishNameLabel() },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            // weight(1f) on both fields splits the row's width evenly between the Marathi and
            // English taglines.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                OutlinedTextField(
                    value = taglineMr.value,
                    onValueChange = { taglineMr.value = it },
                    label = { SpecialtyMarathiLabel() },
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
                OutlinedTextField(
                    value = taglineEn.value,
                    onValueChange = { taglineEn.value = it },
                    label = { EnglishTaglineLabel() },
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
            }


            // ── SECTION 2: Address and Communication ──
            SettingsSectionHeader("२. पत्ता आणि संपर्क (Address & Contact)")

            // The address field is not single-line, so it can hold line breaks. Save trims only
            // the ends, so inner breaks are kept.
            OutlinedTextField(
                value = address.value,
                onValueChange = { address.value = it },
                label = { AddressMarathiLabel() },
                modifier = Modifier.fillMaxWidth()
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // KeyboardType.Phone only picks the on-screen keyboard. Any text can still be
                // entered, and it is saved as typed apart from trimming.
                OutlinedTextField(
                    value = phone.value,
                    onValueChange = { phone.value = it },
                    label = { MobileLabel() },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                )
                OutlinedTextField(
                    value = upiId.value,
                    onValueChange = { upiId.value = it },
                    label = { UpiIdLabel() },
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
            }


            // ── SECTION 3: Tax & Compliance ──
            SettingsSectionHeader("३. कर व परवाना माहिती (Tax & Licenses)")

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // FSSAI and GSTIN are free text with no format check; the preview shows them only
                // when they are non-blank.
                OutlinedTextField(
                    value = fssai.value,
                    onValueChange = { fssai.value = it },
                    label = { FssaiLabel() },
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
                OutlinedTextField(
                    value = gstin.value,
                    onValueChange = { gstin.value = it },
                    label = { GstinLabel() },
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
            }

            // The decimal keyboard does not stop pasted or non-numeric text, which is why save
            // falls back to 5.0 when parsing fails. The parsed value is stored as
            // defaultGstPercent, and the preview below never uses it.
            OutlinedTextField(
                value = gstPercentText.value,
                onValueChange = { gstPercentText.value = it },
                label = { DefaultGstLabel() },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )

            // ── SECTION 4: Bill messages ──
            SettingsSectionHeader("४. पावती वरील मजकूर (Bill Header & Footer)")

            // Header and footer are single-line. Blank values are saved as empty strings, while
            // the preview substitutes its own sample text.
            OutlinedTextField(
                value = headerBlessing.value,
                onValueChange = { headerBlessing.value = it },
                label = { ReceiptHeaderLabel() },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            OutlinedTextField(
                value = footerNote.value,
                onValueChange = { footerNote.value = it },
                label = { ClosingMessageLabel() },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )


            Spacer(modifier = Modifier.height(8.dp))

            // ── LIVE RECEIPT PREVIEW ──
            SettingsSectionHeader("📄 पावतीचे थेट पूर्वावलोकन (Live Receipt Preview)")

            // The preview reads the live state on every recomposition, so it follows each
            // keystroke. The ifBlank placeholders appear only here and are never saved.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(width = 1.dp, color = Color(0xFFE0E0E0), shape = RoundedCornerShape(10.dp)),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFAFAFA))
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = headerBlessing.value.ifBlank { "|| शुभ लाभ ||" },
                        color = Color.DarkGray,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // The English name is uppercased for display only: "Sample Hotel" shows as
                    // "SAMPLE HOTEL", while the stored name keeps its case.
                    Text(
                        text = nameEn.value.ifBlank { "HOTEL NAME" }.uppercase(),
                        color = Color(0xFFB71C1C),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold
                    )

                    // The Marathi name and Marathi tagline share one line, with the tagline in
                    // parentheses. Each falls back to its own placeholder separately, so a blank
                    // tagline next to a real name still shows the sample tagline.
                    Text(
                        text = "${nameMr.value.ifBlank { "हॉटेलचे नाव" }} (${taglineMr.value.ifBlank { "स्पेशल जेवण" }})",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    Text(
                        text = address.value.ifBlank { "हॉटेल पत्ता" },
                        color = Color.Gray,
                        fontSize = 11.sp
                    )

                    // The FSSAI part is appended only when that field is non-blank. Otherwise the
                    // line ends with a trailing space after the phone number.
                    Text(
                        text = "मो: ${phone.value.ifBlank { "98XXXXXXXX" }} ${if(fssai.value.isNotBlank()) "• FSSAI: ${fssai.value}" else ""}",
                        color = Color.Gray,
                        fontSize = 11.sp
                    )

                    // The GSTIN row is left out entirely when blank, so the preview loses a line
                    // instead of showing an empty label.
                    if (gstin.value.isNotBlank()) {
                        Text(
                            text = "GSTIN: ${gstin.value}",
                            color = Color.Gray,
                            fontSize = 11.sp
                        )
                    }

                    Spacer(modifier = Modifier.height(6.dp))
                    // Monospace dashes keep an even width, like the rule lines on a thermal
                    // receipt.
                    Text(
                        text = "------------------------------------------",
                        color = Color.Gray,
                        fontFamily = FontFamily.Monospace
                    )

                    // The bill number, table, item line and total below are fixed sample text.
                    // They react to no field and to no GST rate.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text("बिल क्र: #1001", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        Text("टेबल: T1", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                    Text(
                        text = "------------------------------------------",
                        color = Color.Gray,
                        fontFamily = FontFamily.Monospace
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text("स्पेशल थाळी x 2", fontSize = 12.sp)
                        Text("₹ 600", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                    Text(
                        text = "------------------------------------------",
                        color = Color.Gray,
                        fontFamily = FontFamily.Monospace
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text("एकूण बिल (Grand Total):", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        // The total repeats the single sample line's amount, with no tax added.
                        Text("₹ 600.00", color = Color(0xFF1B5E20), fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
                    }

                    Spacer(modifier = Modifier.height(6.dp))
                    // The footer falls back to a sample thank-you line when blank.
                    Text(
                        text = footerNote.value.ifBlank { "पुन्हा भेट द्या! धन्यवाद!" },
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // Leaves room below the preview card at the end of the scrollable column.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * This is the shared title style for the four form sections and the preview heading: bold 15sp
 * text in the theme's primary colour, so a theme change recolours every heading together.
 */
@Composable
private fun SettingsSectionHeader(title: String) {
    Text(
        text = title,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.primary
    )
}
