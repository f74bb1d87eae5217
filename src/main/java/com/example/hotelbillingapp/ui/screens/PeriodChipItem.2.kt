/*
 * Renders one sales period from a shared list as a Material filter chip, and tapping it toggles a
 * shared selected-period state. The item looks up its period by index and compares it with the
 * state. That comparison sets the chip's selected styling, a bold label and a calendar icon. A
 * click writes back either the period or null, so all chips that share the state keep at most one
 * period selected.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.hotelbillingapp.data.model.SalesPeriod

/** Lazy-list item showing one sales period as a selectable filter chip. */
class PeriodChipItem(
    private val items: List<SalesPeriod>,
    private val selectedPeriod: MutableState<SalesPeriod?>,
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
        // The lambda is remembered per period, so recompositions reuse it. It reads the state at
        // click time: tapping the selected chip clears the state to null, and tapping any other
        // chip replaces the selection.
        val onClick: () -> Unit =
            remember(period) {
                {
                    selectedPeriod.value = if (selectedPeriod.value == period) null else period
                }
            }
        // The label compares against the state inside its own composable lambda, so its weight
        // follows the current selection.
        val label: @Composable () -> Unit =
            {
                Text(
                    period.label,
                    fontWeight = if (selectedPeriod.value == period) FontWeight.Bold else FontWeight.Normal,
                )
            }
        // The icon is drawn only when this period is selected; otherwise the slot stays empty.
        val leadingIcon: @Composable () -> Unit =
            {
                if (selectedPeriod.value == period) {
                    Icon(
                        Icons.Default.CalendarToday,
                        null,
                        Modifier.size(14.dp),
                    )
                }
            }
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = label,
            leadingIcon = leadingIcon,
            colors = colors,
        )
    }
}
