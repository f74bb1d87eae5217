/*
 * Draws one filter chip for a category string and highlights it when that string equals the shared
 * selected-category state. The click handler and the label are both built from the item and that
 * same MutableState, so every chip reads one shared selection.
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

internal class CategoryContent(
    private val items: List<String>,
    private val selectedCategory: MutableState<String>
) {
    // Row content for the category chips; the Compose compiler adds the Composer parameters.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Selection is plain string equality, so two identical category strings would both show as
        // selected.
        val isSelected = selectedCategory.value == item
        // The only key is the item, so the handler is rebuilt when the row shows a different
        // category; the state object is fixed for this instance.
        val onCategorySelected = remember(item) {
            categoryClickAction(item, selectedCategory)
        }
        FilterChip(
            selected = isSelected,
            onClick = onCategorySelected,
            label = categoryChipLabel(item, selectedCategory),
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor = Color.White
            )
        )
    }
}
