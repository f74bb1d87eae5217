/*
 * Draws one line of the order's cart: the dish name, its portion, price × quantity with the line
 * total, whether it already went to the kitchen, and minus, plus and remove buttons. It holds no
 * state; every tap goes back to the caller through the three callbacks.
 */
package com.example.hotelbillingapp.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.OrderItem

@Composable
fun CartItemRow(
    item: OrderItem,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onRemove: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The stored name already joins both languages, e.g. "Jeera Rice / जिरा राईस".
            Text(
                text = item.name,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Price × quantity and the line total, in whole rupees as on the menu cards.
                Text(
                    text = "${item.portion.labelMr} • ₹${item.price.toInt()} × ${item.quantity} = ₹${item.total.toInt()}",
                    fontSize = 11.sp,
                    color = Color.DarkGray
                )
                Spacer(modifier = Modifier.width(6.dp))
                // Lines already marked printed went to the kitchen; the rest wait for the next KOT.
                Text(
                    text = if (item.isKotPrinted) "✅ KOT" else "⏳ KOT",
                    fontSize = 10.sp,
                    color = if (item.isKotPrinted) Color(0xFF1B5E20) else Color(0xFFBF360C)
                )
            }
        }
        IconButton(onClick = onDecrement, modifier = Modifier.size(30.dp)) {
            Icon(Icons.Rounded.Remove, contentDescription = "Decrease Quantity", modifier = Modifier.size(16.dp))
        }
        Text(text = "${item.quantity}", fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
        IconButton(onClick = onIncrement, modifier = Modifier.size(30.dp)) {
            Icon(Icons.Rounded.Add, contentDescription = "Increase Quantity", modifier = Modifier.size(16.dp))
        }
        Spacer(modifier = Modifier.width(2.dp))
        IconButton(onClick = onRemove, modifier = Modifier.size(30.dp)) {
            Icon(Icons.Default.Delete, contentDescription = "Remove Item", tint = Color(0xFFC62828), modifier = Modifier.size(18.dp))
        }
    }
}
