/*
 * Defines the fixed building blocks of a hotel settings screen: a two-line heading, a back icon,
 * the inner content of a reset button and a save button, a tip row, and one label per settings
 * field. None of them takes parameters or holds state, and each draws only constant text or icons,
 * so the screen that uses them supplies all layout, input fields and click handling. The two
 * button-content functions extend RowScope and the tip extends ColumnScope, so each can only be
 * called from a lambda with that receiver, such as a Button's content or a Column's body.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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
