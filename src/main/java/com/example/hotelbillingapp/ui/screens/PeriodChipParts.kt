/*
 * The click action, label and icon of one expense period chip (PeriodChipItem): a click selects
 * the period, the label is "titleMr (titleEn)", bold when selected, and only the selected chip
 * shows a check icon.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod

fun periodSelectAction(period: ExpenseFilterPeriod, selectedPeriod: MutableState<ExpenseFilterPeriod>): () -> Unit = {
    selectedPeriod.value = period
}

fun periodChipLabel(period: ExpenseFilterPeriod, selectedPeriod: MutableState<ExpenseFilterPeriod>): @Composable () -> Unit = {
    Text(
        text = "${period.titleMr} (${period.titleEn})",
        fontSize = 11.5.sp,
        fontWeight = if (selectedPeriod.value == period) FontWeight.Bold else FontWeight.Normal
    )
}

fun periodChipIcon(period: ExpenseFilterPeriod, selectedPeriod: MutableState<ExpenseFilterPeriod>): (@Composable () -> Unit)? {
    if (selectedPeriod.value != period) return null
    return { Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(14.dp)) }
}
