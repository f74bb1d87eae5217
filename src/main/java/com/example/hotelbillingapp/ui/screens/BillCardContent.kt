/*
 * The body of one bill card in the sales history: table tag, bill number and time, payment mode,
 * the items as "Name (qty)" joined by commas, and the grand total, masked while amounts are hidden.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.BillWithDetails

/**
 * The card reads isSalesVisible.value while composing, so flipping the shared state from the top
 * bar recomposes every card into the masked or the plain total.
 */
@Composable
fun billCardContent(details: BillWithDetails, isSalesVisible: MutableState<Boolean>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip comes before background, so the primary colour is painted only inside the rounded
        // corners.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.primary)
        ) {
            // BillTableLabel(details) returns a composable that is invoked at once by the trailing
            // (). PaymentModeLabel below works the same way.
            BillTableLabel(details)()
        }
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives this column all the width left over, which keeps the total pinned to
        // the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = details.bill.billNumber, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.width(6.dp))
                // createdAt is shown exactly as stored, without reformatting.
                Text(text = details.bill.createdAt, fontSize = 10.5.sp, color = Color.Gray)
            }
            PaymentModeLabel(details)()
            // OrderItemLabel turns each line into "Name (qty)".
            Text(
                text = details.items.joinToString(", ", transform = OrderItemLabel),
                fontSize = 11.sp,
                color = Color.DarkGray,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(Modifier.width(8.dp))
        // The total has two decimals in the device's default locale, so the separator follows that
        // locale: for example, 1250.5 becomes "₹ 1250.50". While hidden, every bill shows the same
        // "₹ ****".
        Text(
            text = if (isSalesVisible.value) "₹ ${String.format("%.2f", details.bill.grandTotal)}" else "₹ ****",
            fontSize = 15.sp,
            fontWeight = FontWeight.ExtraBold,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
