/*
 * Stores one bill in the sales screen's receipt-selection state; while it is set the screen shows
 * that bill's ReceiptDialog.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.BillWithDetails

fun setSelectedBillForReceipt(state: MutableState<BillWithDetails?>, details: BillWithDetails) {
    state.value = details
}
