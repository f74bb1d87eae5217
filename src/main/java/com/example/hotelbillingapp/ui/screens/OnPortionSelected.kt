/*
 * Builds the callback for choosing a portion of a menu item. When the callback runs, it reads the
 * active order and launches addOrIncrementItem in the given scope, using the half and full lines
 * captured when the callback was built.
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
import kotlinx.coroutines.launch

fun onPortionSelected(
    coroutineScope: CoroutineScope,
    activeOrder: MutableState<Order?>,
    halfItem: OrderItem?,
    fullItem: OrderItem?,
    repository: PosRepository,
    item: MenuItem,
    table: TableItem,
    cartItems: MutableState<List<OrderItem>>
): (Portion) -> Unit = { portion ->
    val order = activeOrder.value
    if (order != null) {
        // With no active order the tap does nothing.
        coroutineScope.launch {
            addOrIncrementItem(portion, halfItem, fullItem, repository, order, item, coroutineScope, table, activeOrder, cartItems)
        }
    }
}
