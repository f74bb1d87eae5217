/*
 * Wraps one table row of a lazy list in a full-width white card with rounded corners and light
 * elevation. It passes every argument unchanged to TableItemContent for the row's body, including
 * the shared mutable table list and the two new-table text states.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Because it extends LazyItemScope, it can only be called from inside a lazy list's item block.
 */
@Composable
fun LazyItemScope.TableItemCard(
    item: TableItem,
    coroutineScope: CoroutineScope,
    repository: PosRepository,
    context: Context,
    tables: MutableState<List<TableItem>>,
    newTableNumberText: MutableState<String>,
    newTableNameText: MutableState<String>,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        TableItemContent(item, tables, newTableNumberText, newTableNameText, coroutineScope, repository, context)
    }
}
