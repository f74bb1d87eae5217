/*
 * Builds the callback for removing one unit of a portion. It picks the half or full line and, if
 * that line exists, launches decrementItem in the given scope.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.Portion
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun onPortionDecremented(
    halfItem: OrderItem?,
    fullItem: OrderItem?,
    coroutineScope: CoroutineScope,
    repository: PosRepository,
    table: TableItem,
    activeOrder: MutableState<Order?>,
    cartItems: MutableState<List<OrderItem>>
): (Portion) -> Unit = { portion ->
    val existing = if (portion == Portion.HALF) halfItem else fullItem
    if (existing != null) {
        // A portion with no line in the order is ignored, and nothing is launched.
        coroutineScope.launch {
            decrementItem(repository, existing, coroutineScope, table, activeOrder, cartItems)
        }
    }
}
