/*
 * Suspend helper for adding a table: the caller supplies the number and name already parsed, and
 * the repository's boolean result picks one of two toast branches.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository

import kotlinx.coroutines.CoroutineScope

// Inserts the table; on success shows a toast and refreshes the screen,
// otherwise warns that the table number already exists.
internal suspend fun addTableAction(
    repository: PosRepository,
    num: Int,
    name: String,
    context: Context,
    coroutineScope: CoroutineScope,
    tables: MutableState<List<TableItem>>,
    newTableNumberText: MutableState<String>,
    newTableNameText: MutableState<String>
) {
    // Suspends until the repository reports whether the insert happened; a false result is always
    // treated as a duplicate number, whatever caused it.
    val success = repository.addTable(num, name)
    if (success) {
        Toast.makeText(context, "✅ टेबल T$num यशस्वीरीत्या जोडले!", Toast.LENGTH_SHORT).show()
        // The text states are passed to refresh, not cleared here.
        refresh(coroutineScope, repository, tables, newTableNumberText, newTableNameText)
    } else {
        Toast.makeText(context, "⚠️ टेबल क्रमांक T$num आधीपासून अस्तित्वात आहे!", Toast.LENGTH_SHORT).show()
    }
}
