/*
 * Reloads the daily expenses screen in the given scope: the expense summary, the list for the
 * selected period and search text, and the categories in use, with isLoading set meanwhile.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod
import com.example.hotelbillingapp.data.model.ExpenseItem
import com.example.hotelbillingapp.data.model.ExpenseSummary
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun refreshData(
    coroutineScope: CoroutineScope,
    repository: PosRepository,
    isLoading: MutableState<Boolean>,
    summary: MutableState<ExpenseSummary>,
    selectedPeriod: MutableState<ExpenseFilterPeriod>,
    searchQuery: MutableState<String>,
    expensesList: MutableState<List<ExpenseItem>>,
    customCategories: MutableState<List<String>>
) {
    coroutineScope.launch {
        isLoading.value = true
        summary.value = repository.getExpenseSummary()
        // A blank search is passed as null, so it filters nothing.
        expensesList.value = repository.getExpenses(selectedPeriod.value, searchQuery.value.ifBlank { null })
        customCategories.value = repository.getCustomExpenseCategories()
        isLoading.value = false
    }
}
