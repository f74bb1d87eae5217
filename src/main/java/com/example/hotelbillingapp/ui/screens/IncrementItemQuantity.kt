/*
 * Raises one order item's quantity by one. Because the instance is itself a no-argument function,
 * it can be used directly as a click handler. Each call launches a coroutine that writes the new
 * quantity and then calls refreshOrder.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState

import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IncrementItemQuantity(
    private val coroutineScope: CoroutineScope,
    private val repository: PosRepository,
    private val item: OrderItem,
    private val table: TableItem,
    private val activeOrderState: MutableState<Order?>,
    private val cartItemsState: MutableState<List<OrderItem>>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The new value comes from the quantity captured when this instance was built, so
            // repeated calls on the same instance all write the same number: an item at 2 is set
            // to 3 each time.
            repository.updateOrderItemQuantity(item.id, item.quantity + 1)
            refreshOrder(coroutineScope, repository, table, activeOrderState, cartItemsState)
        }
    }
}
