/*
 * Renders one period's two-language title as "titleMr (titleEn)", with its weight tied to whether
 * the shared selection state currently holds this period.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.SalesPeriod

class PeriodOptionLabel(
	private val period: SalesPeriod,
	private val selectedPeriodState: MutableState<SalesPeriod>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "${period.titleMr} (${period.titleEn})",
            fontSize = 11.5.sp,
            fontWeight = if (selectedPeriod(selectedPeriodState) == period) FontWeight.Bold else FontWeight.Normal
        )
    }
}
