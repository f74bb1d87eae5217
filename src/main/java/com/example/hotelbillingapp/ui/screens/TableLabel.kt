/*
 * Renders only the table's number as padded, bold white text; the name is not shown.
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

import com.example.hotelbillingapp.data.model.TableItem

/** Shows the table's "T<number>" label. */
@Composable
fun TableLabel(table: TableItem) {
    // No background is set here, so contrast depends on the caller's container; number 5 yields
    // T5.
    Text(
        text = "T${table.number}",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.ExtraBold
    )
}
