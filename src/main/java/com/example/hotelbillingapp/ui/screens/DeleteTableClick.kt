/*
 * Deletes one table on click: implementing a no-argument function type lets it be passed where a
 * lambda is expected, and its captured scope runs the suspending repository work.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Removes the table via the repository; if successful, shows a toast and refreshes
// the screen, otherwise warns that a table with an active order can't be removed.
internal class DeleteTableClick(
    private val coroutineScope: CoroutineScope,
    private val repository: PosRepository,
    private val table: TableItem,
    private val context: Context,
    private val tables: MutableState<List<TableItem>>,
    private val newTableNumberText: MutableState<String>,
    private val newTableNameText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once while the delete and toasts run later, so a second tap can launch
        // another delete for the same id.
        coroutineScope.launch {
            val success = repository.deleteTable(table.id)
            if (success) {
                Toast.makeText(context, "टेबल T${table.number} हटवले", Toast.LENGTH_SHORT).show()
                // The same captured scope is passed to refresh, along with the text states this
                // class never touches itself.
                refresh(coroutineScope, repository, tables, newTableNumberText, newTableNameText)
            } else {
                Toast.makeText(context, "सक्रिय ऑर्डर असलेले टेबल हटवता येत नाही!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
