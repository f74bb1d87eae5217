/*
 * Settles an order's bill using totals the caller has already worked out, and nothing here
 * recomputes or checks them. After settleBill returns, the billing dialog is closed and the
 * returned details are stored.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState

import com.example.hotelbillingapp.data.model.BillWithDetails
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.PaymentMode
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository

class SettleBill(
    private val repository: PosRepository,
    private val table: TableItem,
    private val order: Order,
    private val subtotal: Double,
    private val discount: Double,
    private val grandTotal: Double,
    private val paymentMode: PaymentMode,
    private val showBillingDialogState: MutableState<Boolean>,
    private val settledBillDetailsState: MutableState<BillWithDetails?>
) {
    suspend operator fun invoke() {
        val details = repository.settleBill(
            table.id,
            order.id,
            subtotal,
            discount,
            grandTotal,
            paymentMode
        )
        // These state writes run only after settleBill returns. If it throws, the dialog stays
        // open and the stored details keep their previous value.
        showBillingDialogState.value = false
        settledBillDetailsState.value = details
    }
}
