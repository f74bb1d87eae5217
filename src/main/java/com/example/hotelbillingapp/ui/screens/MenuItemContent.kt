/*
 * Renders one menu row as a card that shows how many half and full portions of the dish are in the
 * cart, and supplies add and remove handlers. Quantities are read from the shared cart state on
 * every recomposition. Both handlers receive the cart and active-order states together with the
 * repository, the table and the coroutine scope.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.Portion
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.components.MenuItemCard
import kotlinx.coroutines.CoroutineScope

internal class MenuItemContent(
    private val items: List<MenuItem>,
    private val coroutineScope: CoroutineScope,
    private val repository: PosRepository,
    private val table: TableItem,
    private val cartItems: MutableState<List<OrderItem>>,
    private val activeOrder: MutableState<Order?>
) {
    // Row content for the menu list; the Compose compiler adds the Composer parameters.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val cart = cartItems.value
        // Only the first entry for each portion is used, so any later duplicate for the same item
        // and portion is ignored.
        val halfCartItem = cart.find { it.menuItemId == item.id && it.portion == Portion.HALF }
        val fullCartItem = cart.find { it.menuItemId == item.id && it.portion == Portion.FULL }
        // A missing portion counts as 0. For example, a cart holding only a FULL entry with
        // quantity 2 gives qtyHalf 0 and qtyFull 2.
        val qtyHalf = halfCartItem?.quantity ?: 0
        val qtyFull = fullCartItem?.quantity ?: 0
        // The keys include the matched cart entries, so the add handler is rebuilt whenever either
        // entry changes by equality. The two state objects are not keys because they are fixed for
        // this instance.
        val onAdd = remember(
            coroutineScope,
            halfCartItem,
            fullCartItem,
            repository,
            item,
            table
        ) {
            onPortionSelected(
                coroutineScope,
                activeOrder,
                halfCartItem,
                fullCartItem,
                repository,
                item,
                table,
                cartItems
            )
        }
        // This handler gets no MenuItem. It knows the dish only through the matched entries, and
        // each entry is null when that portion is not in the cart.
        val onRemove = remember(halfCartItem, fullCartItem, coroutineScope, repository, table) {
            onPortionDecremented(
                halfCartItem,
                fullCartItem,
                coroutineScope,
                repository,
                table,
                activeOrder,
                cartItems
            )
        }
        MenuItemCard(
            item,
            qtyHalf,
            qtyFull,
            onAdd,
            onRemove
        )
    }
}
