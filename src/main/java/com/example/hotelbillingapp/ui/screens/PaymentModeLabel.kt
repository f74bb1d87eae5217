/*
 * Shows a bill's payment mode as a small semibold label in "titleMr (titleEn)" form, coloured per
 * mode so that the modes look different from one another.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.BillWithDetails
import com.example.hotelbillingapp.data.model.PaymentMode

class PaymentModeLabel(private val details: BillWithDetails) {
    @Composable
    operator fun invoke() {
        val mode = details.bill.paymentMode
        Text(
            text = "${mode.titleMr} (${mode.titleEn})",
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
            color = when(mode) {
                PaymentMode.CASH -> Color(0xFFE65100)
                PaymentMode.UPI -> Color(0xFF1565C0)
                PaymentMode.CARD -> Color(0xFF6A1B9A)
                PaymentMode.SPLIT -> Color(0xFF2E7D32)
            },
            fontSize = 9.5.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
