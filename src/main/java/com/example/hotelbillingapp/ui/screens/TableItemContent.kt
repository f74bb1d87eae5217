/*
 * Shows the table at a given position of a list as a card in a lazy grid cell, and passes that
 * table to the selection callback when the card is clicked.
 *
 * Draws one table row: a colored badge with the last two characters of the table name, the name
 * and a status line, plus a delete button shown only for available tables. Pressing delete
 * runs DeleteTableClick in the caller's scope. It removes the table through the repository (refused
 * for a table with an active order), then reloads the shared tables state so the caller's list
 * recomposes without the row. The caller owns tables, coroutineScope, repository and context.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.model.TableStatus
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.components.TableCard
import kotlinx.coroutines.CoroutineScope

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

/**
 * Declared on ColumnScope, so it can only be called inside a Column; the outer Row pushes the info
 * block and the delete button to opposite ends.
 */
@Composable
fun ColumnScope.TableItemContent(
    table: TableItem,
    tables: MutableState<List<TableItem>>,
    newTableNumberText: MutableState<String>,
    newTableNameText: MutableState<String>,
    coroutineScope: CoroutineScope,
    repository: PosRepository,
    context: Context
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.primary) {
                Box(modifier = Modifier.padding(12.dp), contentAlignment = Alignment.Center) {
                    // takeLast(2) keeps up to the final two characters, so "T12" shows "12" and
                    // "Garden" shows "EN"; a one-character name is shown whole.
                    Text(text = table.name.takeLast(2).uppercase(), color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text(text = table.name, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                // Both when blocks cover all three statuses with no else branch, so adding a
                // status will not compile until both label and color handle it.
                val statusText = when (table.status) {
                    TableStatus.AVAILABLE -> "🟢 रिकामे टेबल (Available)"
                    TableStatus.OCCUPIED -> "🟠 ऑर्डर चालू (Active Order)"
                    TableStatus.BILLING -> "🔵 किचनमध्ये (In Kitchen)"
                }
                val statusColor = when (table.status) {
                    TableStatus.AVAILABLE -> Color(0xFF2E7D32)
                    TableStatus.OCCUPIED -> Color(0xFFE65100)
                    TableStatus.BILLING -> Color(0xFF1565C0)
                }
                Text(text = statusText, color = statusColor, fontSize = 12.sp)
            }
        }

        // Only free tables can be deleted
        if (table.status == TableStatus.AVAILABLE) {
            IconButton(onClick = DeleteTableClick(coroutineScope, repository, table, context, tables, newTableNumberText, newTableNameText)) {
                Text(text = "❌", fontSize = 16.sp)
            }
        }
    }
}
