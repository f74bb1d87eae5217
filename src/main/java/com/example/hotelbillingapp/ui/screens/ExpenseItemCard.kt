/*
 * One expense as a card: title, category (with its emoji), date and payment mode, notes when
 * given, the amount (masked while amounts are hidden) and edit / delete buttons.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.ExpenseItem
import com.example.hotelbillingapp.data.model.PredefinedExpenseCategories

/**
 * Draws one expense from its arguments alone and keeps no state of its own, so each recomposition
 * shows exactly what the caller passes in. Whether the amount is masked is decided by the caller,
 * and tapping a button only invokes the matching lambda. Any further handling of an edit or a
 * delete is left to the caller.
 */
@Composable
fun ExpenseItemCard(
    expense: ExpenseItem,
    isAmountsVisible: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // The white container is fixed rather than taken from the theme, so the card stays white in
    // any color scheme, and the 1dp elevation sets cards in a list apart.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) measures this column after the amount and the two 36dp buttons, giving it
            // only the width left over, so a long title or note wraps instead of pushing the
            // amount off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = expense.title, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    text = PredefinedExpenseCategories.getDisplayName(expense.category),
                    fontSize = 11.sp,
                    color = Color.DarkGray
                )
                // The date is printed through its string form as stored, and the payment mode
                // always uses titleMr, since the card takes no language argument.
                Text(
                    text = "${expense.expenseDate} • ${expense.paymentMode.titleMr}",
                    fontSize = 10.5.sp,
                    color = Color.Gray
                )
                // Blank notes, including whitespace only, add no line, so such a card shows three
                // lines of text.
                if (expense.notes.isNotBlank()) {
                    Text(text = expense.notes, fontSize = 10.5.sp, color = Color.Gray)
                }
            }
            // A visible amount uses two decimals, so 125.5 becomes "₹ 125.50"; a hidden one always
            // shows the same mask, so its width gives no hint of the size.
            Text(
                text = if (isAmountsVisible) "₹ ${String.format("%.2f", expense.amount)}" else "₹ ****",
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color(0xFFC62828)
            )
            IconButton(onClick = onEdit, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Filled.Edit, contentDescription = "Edit", modifier = Modifier.size(18.dp))
            }
            // The card asks for no confirmation and onDelete runs on the tap; the icon tint uses
            // the same color value as the amount.
            IconButton(onClick = onDelete, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Filled.Delete, contentDescription = "Delete", tint = Color(0xFFC62828), modifier = Modifier.size(18.dp))
            }
        }
    }
}
