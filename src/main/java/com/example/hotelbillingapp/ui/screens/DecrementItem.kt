/*
 * Lowers an existing order line's quantity by one in the repository, then passes the table,
 * active-order and cart state to refreshOrder.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope

suspend fun decrementItem(
    repository: PosRepository,
    existing: OrderItem,
    coroutineScope: CoroutineScope,
    table: TableItem,
    activeOrder: MutableState<Order?>,
    cartItems: MutableState<List<OrderItem>>
) {
    // The new quantity comes from the captured line, so quantity 3 is stored as 2.
    repository.updateOrderItemQuantity(existing.id, existing.quantity - 1)
    refreshOrder(coroutineScope, repository, table, activeOrder, cartItems)
}
