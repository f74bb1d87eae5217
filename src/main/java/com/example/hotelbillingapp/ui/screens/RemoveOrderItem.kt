/*
 * Deletes one item from the current order when called as a no-argument function. The removal runs
 * in a launched coroutine, so invoke returns before it finishes, and refreshOrder runs only after
 * removeOrderItem has returned.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState

import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveOrderItem(
    private val coroutineScope: CoroutineScope,
    private val repository: PosRepository,
    private val item: OrderItem,
    private val table: TableItem,
    private val activeOrderState: MutableState<Order?>,
    private val cartItemsState: MutableState<List<OrderItem>>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            repository.removeOrderItem(item.id)
            // The arguments match those in the quantity actions, so every item change ends with
            // the same follow-up call.
            refreshOrder(coroutineScope, repository, table, activeOrderState, cartItemsState)
        }
    }
}
