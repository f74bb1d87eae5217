/*
 * Deletes one expense through the repository, clears the expense held for deletion, then passes
 * the coroutine scope and all screen states on to refreshData.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod
import com.example.hotelbillingapp.data.model.ExpenseItem
import com.example.hotelbillingapp.data.model.ExpenseSummary
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope

suspend fun deleteExpenseAndRefresh(
    repository: PosRepository,
    expense: ExpenseItem,
    expenseToDelete: androidx.compose.runtime.MutableState<ExpenseItem?>,
    coroutineScope: CoroutineScope,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    summary: androidx.compose.runtime.MutableState<ExpenseSummary>,
    selectedPeriod: androidx.compose.runtime.MutableState<ExpenseFilterPeriod>,
    searchQuery: androidx.compose.runtime.MutableState<String>,
    expensesList: androidx.compose.runtime.MutableState<List<ExpenseItem>>,
    customCategories: androidx.compose.runtime.MutableState<List<String>>
) {
    // The steps run in order: if this call throws, expenseToDelete stays set and refreshData is
    // never reached, and refreshData starts only after the delete returns.
    repository.deleteExpense(expense.id)
    expenseToDelete.value = null
    refreshData(
        coroutineScope, repository, isLoading, summary, selectedPeriod, searchQuery,
        expensesList, customCategories
    )
}
