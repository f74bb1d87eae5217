/*
 * Draws one filter chip for the period at a lazy-list index. The period is compared with the
 * shared selectedPeriod state to set the chip's selected look, and the click action, label and
 * icon come from helpers given that same state.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod

internal class PeriodChipItem(private val items: List<ExpenseFilterPeriod>, private val selectedPeriod: MutableState<ExpenseFilterPeriod>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val period = items[index]
        // Reading selectedPeriod.value during composition makes this chip recompose whenever the
        // selection changes, so only one chip shows as selected.
        val selected = selectedPeriod.value == period
        val colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = Color(0xFFC62828),
            selectedLabelColor = Color.White
        )
        // The click action is kept per period.
        val onClick = remember(period.ordinal) { periodSelectAction(period, selectedPeriod) }
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = periodChipLabel(period, selectedPeriod),
            leadingIcon = periodChipIcon(period, selectedPeriod),
            colors = colors
        )
    }
}
