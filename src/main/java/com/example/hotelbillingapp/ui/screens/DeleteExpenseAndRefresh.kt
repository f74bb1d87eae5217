/*
 * Deletes one expense through the repository, clears the expense held for deletion, then passes
 * the coroutine scope and all screen states on to refreshData.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod
import com.example.hotelbillingapp.data.model.ExpenseItem
import com.example.hotelbillingapp.data.model.ExpenseSummary
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope

suspend fun deleteExpenseAndRefresh(
    repository: PosRepository,
    expense: ExpenseItem,
    expenseToDelete: MutableState<ExpenseItem?>,
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    summary: MutableState<ExpenseSummary>,
    selectedPeriod: MutableState<ExpenseFilterPeriod>,
    searchQuery: MutableState<String>,
    expensesList: MutableState<List<ExpenseItem>>,
    customCategories: MutableState<List<String>>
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
