/*
 * Draws one table row: a colored badge with the last two characters of the table name, the name
 * and a status line, plus a delete button shown only for available tables. Pressing delete
 * launches a coroutine in the caller's scope. That coroutine removes the table through the
 * repository, then drops it from the shared tables state so the caller's list recomposes without
 * the row. The caller owns tables, coroutineScope, repository and context.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.launch

/**
 * Declared on ColumnScope, so it can only be called inside a Column; the outer Row pushes the info
 * block and the delete button to opposite ends.
 */
@Composable
fun ColumnScope.TableItemContent(
    table: com.example.hotelbillingapp.data.model.TableItem,
    tables: MutableState<List<com.example.hotelbillingapp.data.model.TableItem>>,
    newTableNumberText: MutableState<String>,
    newTableNameText: MutableState<String>,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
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
                    com.example.hotelbillingapp.data.model.TableStatus.AVAILABLE -> "🟢 रिकामे टेबल (Available)"
                    com.example.hotelbillingapp.data.model.TableStatus.OCCUPIED -> "🟠 ऑर्डर चालू (Active Order)"
                    com.example.hotelbillingapp.data.model.TableStatus.BILLING -> "🔵 किचनमध्ये (In Kitchen)"
                }
                val statusColor = when (table.status) {
                    com.example.hotelbillingapp.data.model.TableStatus.AVAILABLE -> Color(0xFF2E7D32)
                    com.example.hotelbillingapp.data.model.TableStatus.OCCUPIED -> Color(0xFFE65100)
                    com.example.hotelbillingapp.data.model.TableStatus.BILLING -> Color(0xFF1565C0)
                }
                Text(text = statusText, color = statusColor, fontSize = 12.sp)
            }
        }

        // Only free tables can be deleted
        if (table.status == com.example.hotelbillingapp.data.model.TableStatus.AVAILABLE) {
            IconButton(onClick = {
                coroutineScope.launch {
                    // Repository deletion runs first; if it throws, the catch only prints the
                    // stack trace, so the row stays in tables and no toast appears.
                    try {
                        repository.deleteTable(table)
                        // Filtering by equality removes every entry equal to table, not just the
                        // first, and assigns a new list so the state change triggers
                        // recomposition.
                        tables.value = tables.value.filter { it != table }
                        android.widget.Toast.makeText(context, "टेबल डिलीट केली (Table Deleted)!", android.widget.Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }) {
                Text(text = "❌", fontSize = 16.sp)
            }
        }
    }
}
