/*
 * Draws one filter chip for the period at a lazy-list index. The period is compared with the
 * shared selectedPeriod state to set the chip's selected look, and the click action, label and
 * icon come from helpers given that same state. SalesPeriodChipItem does the same for a sales
 * period, with the sales screen's label, icon and click pieces.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod
import com.example.hotelbillingapp.data.model.SalesPeriod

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

/** Lazy-list item showing one sales period as a selectable filter chip. */
class SalesPeriodChipItem(
    private val items: List<SalesPeriod>,
    private val selectedPeriod: MutableState<SalesPeriod>,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val period = items[index]
        val selected = selectedPeriod.value == period
        val colors =
            FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor = Color.White,
            )
        // The action is remembered per period, so recompositions reuse it. A tap always selects
        // this period; there is always one period selected.
        val onClick: () -> Unit = remember(period) { SelectPeriodAction(period, selectedPeriod) }
        // The label and icon read the state themselves, so their weight and tint follow the
        // current selection.
        val label: @Composable () -> Unit = { PeriodOptionLabel(period, selectedPeriod)() }
        val leadingIcon: @Composable () -> Unit = { PeriodOptionIcon(period, selectedPeriod)() }
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = label,
            leadingIcon = leadingIcon,
            colors = colors,
        )
    }
}
