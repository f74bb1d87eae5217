/*
 * The plain read and write of the sales screen's selected-period state, used by the period chips'
 * label, icon and click action.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.SalesPeriod

fun selectedPeriod(state: MutableState<SalesPeriod>): SalesPeriod = state.value

fun setSelectedPeriod(state: MutableState<SalesPeriod>, period: SalesPeriod) {
    state.value = period
}
