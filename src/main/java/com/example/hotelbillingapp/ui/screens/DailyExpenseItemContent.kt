/*
 * Renders one expense row of a lazy list by index, passing the shared visibility flag to the card
 * and wiring its actions to caller-owned state. Edit stores the expense and opens the add/edit
 * dialog, while delete only records the expense for code observing that state.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.hotelbillingapp.data.model.ExpenseItem

class DailyExpenseItemContent(
    private val items: List<ExpenseItem>,
    private val isAmountsVisible: MutableState<Boolean>,
    private val expenseToEdit: MutableState<ExpenseItem?>,
    private val showAddEditDialog: MutableState<Boolean>,
    private val expenseToDelete: MutableState<ExpenseItem?>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or the lookup throws.
        val expense = items[index]
        // Reading the value during composition makes this row recompose whenever visibility is
        // toggled.
        val amountsVisible = isAmountsVisible.value
        // Callbacks are remembered per expense so they are rebuilt only when the row's item changes
        val onEdit = remember(expense) {
            {
                // The target is set before the dialog flag so the dialog sees which expense to
                // edit.
                expenseToEdit.value = expense
                showAddEditDialog.value = true
            }
        }
        val onDelete = remember(expense) {
            {
                expenseToDelete.value = expense
            }
        }

        ExpenseItemCard(
            expense = expense,
            isAmountsVisible = amountsVisible,
            onEdit = onEdit,
            onDelete = onDelete,
        )
    }
}
