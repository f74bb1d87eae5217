/*
 * Lowers one order item's quantity by one and mirrors IncrementItemQuantity. Each call launches a
 * coroutine in the given scope that writes the new quantity and then calls refreshOrder.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState

import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DecrementItemQuantity(
    private val coroutineScope: CoroutineScope,
    private val repository: PosRepository,
    private val item: OrderItem,
    private val table: TableItem,
    private val activeOrderState: MutableState<Order?>,
    private val cartItemsState: MutableState<List<OrderItem>>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // No lower bound is checked here, so an item at quantity 1 sends 0, and what happens
            // next is up to updateOrderItemQuantity.
            repository.updateOrderItemQuantity(item.id, item.quantity - 1)
            refreshOrder(coroutineScope, repository, table, activeOrderState, cartItemsState)
        }
    }
}
