/*
 * Shows one entry of the order's cart list: it finds the item at an index and passes it to a cart
 * row with three remembered action objects, each built from the shared coroutine scope,
 * repository, table and the mutable active-order and cart states.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.components.CartItemRow
import kotlinx.coroutines.CoroutineScope

/**
 * Item content for the order's cart list: shows the item at the given index as a cart row
 * whose three actions are remembered per coroutine scope, repository, item and table.
 */
internal class OrderKotItemContent(private val items: List<OrderItem>, private val coroutineScope: CoroutineScope, private val repository: PosRepository, private val table: TableItem, private val activeOrder: MutableState<Order?>, private val cartItems: MutableState<List<OrderItem>>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size; any other index throws rather than showing an
        // empty row.
        val item = items[index]
        // Because the item is a key, a different item at this index rebuilds the action.
        // activeOrder and cartItems are not keys, so the action keeps the state holders it was
        // first given.
        val onIncrement = remember(coroutineScope, repository, item, table) { IncrementItemQuantity(coroutineScope, repository, item, table, activeOrder, cartItems) }
        val onDecrement = remember(coroutineScope, repository, item, table) { DecrementItemQuantity(coroutineScope, repository, item, table, activeOrder, cartItems) }
        val onRemove = remember(coroutineScope, repository, item, table) { RemoveOrderItem(coroutineScope, repository, item, table, activeOrder, cartItems) }
        CartItemRow(item, onIncrement, onDecrement, onRemove)
    }
}
