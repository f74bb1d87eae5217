/*
 * The body of one expense summary card: its name over its amount, the amount masked while the
 * shared isAmountsVisible state is false.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

fun summaryCardContent(name: String, amount: Double, isAmountsVisible: MutableState<Boolean>): @Composable () -> Unit = {
    Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
        Text(text = name, fontSize = 11.sp, color = Color.DarkGray)
        // A negative amount (a net loss) is shown in red.
        Text(
            text = if (isAmountsVisible.value) "₹ ${String.format("%.2f", amount)}" else "₹ ****",
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            color = if (amount < 0) Color(0xFFC62828) else Color(0xFF1B5E20)
        )
    }
}
