/*
 * Holds three composable lambdas used as slot content for a dialog's close, share and print
 * controls. closeIcon is a bare icon with an accessibility label. The other two have a RowScope
 * receiver, so they can only be passed where Row-scoped content is expected, such as a button's
 * content slot. Each of those draws an 18 dp icon, then a 6 dp gap, then a centred column with a
 * bold English label above a smaller Devanagari line.
 */
package com.example.hotelbillingapp.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, "Close")
}

/**
 * The icon's null content description leaves the text labels beside it as what accessibility
 * services announce.
 */
internal val shareButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Share, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Line heights sit 2 sp above the font sizes (15 for 13, 13 for 11), which keeps the two
        // stacked lines tight.
        Text(text = "Share", fontSize = 13.sp, fontWeight = FontWeight.Bold, lineHeight = 15.sp)
        // Only this subtitle takes the theme's primary colour; the print subtitle keeps the
        // default text colour.
        Text(text = "(शेअर करा)", color = MaterialTheme.colorScheme.primary, fontSize = 11.sp, lineHeight = 13.sp)
    }
}

internal val printButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Print, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // At 12 sp this title is smaller than the 13 sp Share title, so the two buttons' labels
        // differ in size.
        Text(text = "Print ESC/POS", fontSize = 12.sp, fontWeight = FontWeight.Bold, lineHeight = 15.sp)
        Text(text = "(प्रिंट करा)", fontSize = 11.sp, lineHeight = 13.sp)
    }
}
