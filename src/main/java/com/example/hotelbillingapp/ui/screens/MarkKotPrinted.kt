/*
 * Marks an order's items as sent to the kitchen, shows how many were marked, and then calls
 * refreshOrder. Unlike the item actions, it is a suspend operator, so the caller supplies the
 * coroutine and each step waits for the previous one. The coroutineScope field is only passed on
 * to refreshOrder.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository

import kotlinx.coroutines.CoroutineScope

class MarkKotPrinted(
    private val repository: PosRepository,
    private val order: Order,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val table: TableItem,
    private val activeOrderState: MutableState<Order?>,
    private val cartItemsState: MutableState<List<OrderItem>>
) {
    suspend operator fun invoke() {
        // The count returned by the repository goes straight into the toast text.
        val count = repository.markKotPrinted(order.id)
        Toast.makeText(context, "\uD83D\uDC68\u200D\uD83C\uDF73 KOT किचनला पाठवले! ($count आयटम्स)", Toast.LENGTH_SHORT).show()
        refreshOrder(coroutineScope, repository, table, activeOrderState, cartItemsState)
    }
}
