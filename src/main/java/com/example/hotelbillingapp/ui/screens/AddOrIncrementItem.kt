/*
 * Adds one unit of a menu item to the given order for the chosen portion, then passes the table,
 * active-order and cart state to refreshOrder.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.Portion
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope

suspend fun addOrIncrementItem(
    portion: Portion,
    halfItem: OrderItem?,
    fullItem: OrderItem?,
    repository: PosRepository,
    order: Order,
    item: MenuItem,
    coroutineScope: CoroutineScope,
    table: TableItem,
    activeOrder: MutableState<Order?>,
    cartItems: MutableState<List<OrderItem>>
) {
    // HALF picks halfItem; any other portion uses fullItem.
    val existing = if (portion == Portion.HALF) halfItem else fullItem
    if (existing != null) {
        // A line that already exists for this portion goes up by one, so quantity 2 becomes 3;
        // with no such line, a new one is added for the item and portion.
        repository.updateOrderItemQuantity(existing.id, existing.quantity + 1)
    } else {
        repository.addItemToOrder(order.id, item, portion)
    }
    refreshOrder(coroutineScope, repository, table, activeOrder, cartItems)
}
