/*
 * Holds fixed, parameter-free pieces of the subscription screen's UI as composable lambda fields,
 * each created once and passed into the slots of the screen's top bar, buttons, key text field and
 * plan card. None of them reads or keeps state, so the same instances are reused on every
 * recomposition. Most labels pair a Devanagari line with an English one. The plan card hands each
 * row to PlanRowItem and hard-codes every price, so price changes are made here.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Stateless composable lambdas shared by the subscription screen.
object ComposableSingletonsSubscriptionScreenKt {

    /**
     * A Column stacks the two Text calls so the title slot shows a bold heading above a smaller
     * grey subtitle.
     */
    @JvmField
    val topBarTitle: @Composable () -> Unit = {

        Column {
            Text(
                text = "सबस्क्रिप्शन व लायसन्स",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Subscription & App Licensing (100% Offline)",
                color = Color.DarkGray,
                fontSize = 11.sp
            )
        }
    }

    /**
     * The icon stands alone with no visible text, so it carries its own content description for
     * accessibility.
     */
    @JvmField
    val backIcon: @Composable () -> Unit = {

        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    /**
     * The RowScope receiver lets this fill a Row-based slot such as a button's content. The icon's
     * null description marks it as decorative because the text beside it names the action, and the
     * 6 dp spacer separates the two.
     */
    @JvmField
    val copyCodeButtonContent: @Composable RowScope.() -> Unit = {

        Icon(Icons.Filled.ContentCopy, null, Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text(
            text = "डिव्हाइस कोड कॉपी करा (Copy Code)",
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * It already runs in ColumnScope but wraps its own Column to apply 14 dp padding and 10 dp
     * spacing between the rows and dividers.
     */
    @JvmField
    val planListCardContent: @Composable ColumnScope.() -> Unit = {

        Column(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            PlanRowItem(
                "१ महिना (1 Month)",
                "चाचणी किंवा मासिक वापरासाठी",
                "₹ 299",
                Color(0xFF2E7D32)
            )
            HorizontalDivider()
            // These prices must match the renewal row. For example, 6 months costs ₹ 1,999 at
            // first and then ₹ 1,599, and the last row repeats ₹ 1,599. Editing one without the
            // other leaves the card contradicting itself.
            PlanRowItem(
                "६ महिने (6 Months)",
                "पहिले ६ महिने (मुदतीनंतर रिन्युअल: ₹ 1,599)",
                "₹ 1,999",
                Color(0xFF1565C0)
            )
            HorizontalDivider()
            // Only this row passes the trailing true argument. The other rows leave it to
            // PlanRowItem's default.
            PlanRowItem(
                "१ वर्ष (1 Year)",
                "पूर्ण १ वर्ष (मुदतीनंतर रिन्युअल: ₹ 1,999 / वर्ष)",
                "₹ 2,999",
                Color(0xFF2E7D32),
                true
            )
            HorizontalDivider()
            // A text label sits in the price position because this row sums up two renewal prices
            // rather than one.
            PlanRowItem(
                "नूतनीकरण (Renewal Plans)",
                "६ महिने: ₹ 1,599 • १ वर्ष: ₹ 1,999",
                "सवलत दर",
                Color(0xFFE65100)
            )
        }
    }

    /**
     * Uses the same icon, spacer and bold text layout as the copy button, but with a larger 18 dp
     * icon.
     */
    @JvmField
    val whatsAppButtonContent: @Composable RowScope.() -> Unit = {

        Icon(Icons.AutoMirrored.Filled.Chat, null, Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(text = "WhatsApp", fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }

    @JvmField
    val callButtonContent: @Composable RowScope.() -> Unit = {

        Icon(Icons.Filled.Phone, null, Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(text = "Call Us", fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }

    @JvmField
    val licenseKeyLabel: @Composable () -> Unit = {

        Text(text = "License / Activation Key")
    }

    /**
     * This is only a hint showing example key formats. Nothing here checks what the user types.
     */
    @JvmField
    val licenseKeyPlaceholder: @Composable () -> Unit = {

        Text(text = "उदा. 1Y-XXXX-XXXX किंवा 1M-XXXX-XXXX")
    }

    @JvmField
    val activateButtonContent: @Composable RowScope.() -> Unit = {

        Icon(Icons.Filled.CheckCircle, null)
        Spacer(Modifier.width(8.dp))
        Text(
            text = "ॲप सक्रिय करा (Activate Subscription)",
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The grey icon tint and 11 sp grey text keep this button visually below the activate action.
     */
    @JvmField
    val adminKeyButtonContent: @Composable RowScope.() -> Unit = {

        Icon(Icons.Filled.AdminPanelSettings, null, Modifier.size(16.dp), Color.Gray)
        Spacer(Modifier.width(6.dp))
        Text(text = "Admin Key Generator (Northwind Labs)", color = Color.Gray, fontSize = 11.sp)
    }

    /**
     * Small padding and 9 sp text keep the badge compact.
     */
    @JvmField
    val popularBadge: @Composable () -> Unit = {

        Text(
            text = "सर्वात लोकप्रिय",
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = Color(0xFF5D4037),
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
