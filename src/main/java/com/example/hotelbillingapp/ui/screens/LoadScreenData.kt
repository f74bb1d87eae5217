/*
 * Fills the screen's shared Compose state from the repository in a fixed order: hotel config, menu
 * items, then the category list, and finally passes the table, active-order and cart state to
 * refreshOrder. Each step waits for its repository call, so an exception in one stops every load
 * after it.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope

suspend fun loadScreenData(
    repository: PosRepository,
    hotelConfig: MutableState<HotelConfig>,
    menuItems: MutableState<List<MenuItem>>,
    categories: MutableState<List<String>>,
    coroutineScope: CoroutineScope,
    table: TableItem,
    activeOrder: MutableState<Order?>,
    cartItems: MutableState<List<OrderItem>>
) {
    hotelConfig.value = repository.getHotelConfig()
    menuItems.value = repository.getMenuItems()
    // The "All" entry always comes first, ahead of the stored categories
    categories.value = listOf("सर्व (All)") + repository.getMenuCategories()
    // Called last, once the config, menu and categories are already set.
    refreshOrder(coroutineScope, repository, table, activeOrder, cartItems)
}
