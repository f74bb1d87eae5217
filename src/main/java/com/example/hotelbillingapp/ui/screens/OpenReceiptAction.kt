/*
 * Captures one bill and the shared receipt-selection state as a no-argument callback that, when
 * invoked, hands both to setSelectedBillForReceipt.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.BillWithDetails

class OpenReceiptAction(
	private val details: BillWithDetails,
	private val selectedBillForReceiptState: MutableState<BillWithDetails?>
) : () -> Unit {
    override fun invoke() {
        setSelectedBillForReceipt(selectedBillForReceiptState, details)
    }
}
