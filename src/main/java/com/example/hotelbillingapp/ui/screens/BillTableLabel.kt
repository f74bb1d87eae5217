/*
 * Shows a bill's table number as a compact, extra-bold white tag; for example, table 7 renders as
 * "T7".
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

class BillTableLabel(private val details: BillWithDetails) {
    @Composable
    operator fun invoke() {
        Text(
            text = "T${details.tableNumber}",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
}
