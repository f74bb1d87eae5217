/*
 * Renders one bill from a shared list as a white, rounded, slightly raised card, and a click
 * stores that bill in the shared receipt-selection state. The card body comes from
 * billCardContent, which gets the bill and the shared sales-visibility state.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.hotelbillingapp.data.model.BillWithDetails

/** Lazy-list item showing one bill as a clickable card that opens its receipt. */
class BillCardItem(
    private val items: List<BillWithDetails>,
    private val selectedBillForReceipt: MutableState<BillWithDetails?>,
    private val isSalesVisible: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val details = items[index]
        // The action is remembered per bill, so recompositions reuse it. A click always overwrites
        // the selection with this bill and never clears it.
        val onClick: () -> Unit =
            remember(details) { OpenReceiptAction(details, selectedBillForReceipt) }
        Card(
            // Clickable comes after fillMaxWidth, so the touch target spans the card's full width.
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.5.dp),
        ) {
            // The state object is passed, not its current value, so billCardContent can read the
            // visibility itself.
            billCardContent(details, isSalesVisible)
        }
    }
}
