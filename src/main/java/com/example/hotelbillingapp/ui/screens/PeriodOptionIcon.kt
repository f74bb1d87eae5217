/*
 * Draws the small icon for one sales period option, picking a fixed vector per period and
 * colouring it by whether that period is the current selection in the shared state.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AllInclusive
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Today
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.example.hotelbillingapp.data.model.SalesPeriod

class PeriodOptionIcon(
	private val period: SalesPeriod,
	private val selectedPeriodState: MutableState<SalesPeriod>
) {
    @Composable
    operator fun invoke() {
        // The when is used as a value and has no else branch, so a new SalesPeriod value fails to
        // compile here until it is given an icon.
        val icon: ImageVector =
            when (period) {
                SalesPeriod.TODAY -> Icons.Filled.Today
                SalesPeriod.WEEK -> Icons.Filled.DateRange
                SalesPeriod.MONTH -> Icons.Filled.CalendarMonth
                SalesPeriod.YEAR -> Icons.Filled.CalendarToday
                SalesPeriod.ALL -> Icons.Filled.AllInclusive
            }

        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (selectedPeriod(selectedPeriodState) == period) Color.White else MaterialTheme.colorScheme.primary
        )
    }
}
