/*
 * Wraps one period and the shared selection state into a no-argument callback that, when invoked,
 * passes both to setSelectedPeriod.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.SalesPeriod

class SelectPeriodAction(
	private val period: SalesPeriod,
	private val selectedPeriodState: MutableState<SalesPeriod>
) : () -> Unit {
    override fun invoke() {
        setSelectedPeriod(selectedPeriodState, period)
    }
}
