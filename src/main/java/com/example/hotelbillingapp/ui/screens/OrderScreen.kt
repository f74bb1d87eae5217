package com.example.hotelbillingapp.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Stand-in until the screen is written.
@Composable
fun OrderScreen(
    repository: PosRepository,
    table: TableItem,
    hotelConfig: HotelConfig,
    onBack: () -> Unit
) {
    Text("OrderScreen")
}

/**
 * Gets (or creates) the table's active order and reloads its items into the two states. Every item
 * action ends with it; the work runs in a coroutine launched in the given scope.
 */
fun refreshOrder(
    coroutineScope: CoroutineScope,
    repository: PosRepository,
    table: TableItem,
    activeOrder: MutableState<Order?>,
    cartItems: MutableState<List<OrderItem>>
) {
    coroutineScope.launch {
        val order = repository.getOrCreateActiveOrder(table.id)
        activeOrder.value = order
        cartItems.value = repository.getOrderItems(order.id)
    }
}

/** The label slot of a category chip: the category name drawn by CategoryLabel. */
fun categoryChipLabel(cat: String, selectedCategory: MutableState<String>): @Composable () -> Unit = {
    CategoryLabel(cat, selectedCategory)
}
