/*
 * Shows the table at a given position of a list as a card in a lazy grid cell, and passes that
 * table to the selection callback when the card is clicked.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.ui.components.TableCard

@Composable
fun LazyGridItemScope.TableItemContent(
    index: Int,
    items: List<TableItem>,
    currentLang: AppLanguage,
    onSelectTable: (TableItem) -> Unit
) {
    // index must be within items, or this throws IndexOutOfBoundsException.
    val item = items[index]
    // remember, keyed on the callback and the item, keeps one click lambda across recompositions
    // until either of them changes.
    TableCard(
        table = item,
        language = currentLang,
        onClick = remember(onSelectTable, item) { { onSelectTable(item) } }
    )
}
