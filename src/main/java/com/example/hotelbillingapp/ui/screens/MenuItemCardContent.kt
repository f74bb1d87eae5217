/*
 * Draws one card for the menu item at a given list position. The card is tinted by the item's
 * availability, and its body is filled by MenuManagementItemContent. The shared list and edit
 * states are passed through unchanged.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.example.hotelbillingapp.data.model.MenuItem

/**
 * An instance is called like a function, once per row, through invoke. The same items snapshot and
 * the same menuItems and editingItem states are used for every row.
 */
class MenuItemCardContent(
    private val items: List<MenuItem>,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val repository: com.example.hotelbillingapp.data.repository.PosRepository,
    private val context: android.content.Context,
    private val menuItems: MutableState<List<MenuItem>>,
    private val editingItem: MutableState<MenuItem?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException. It reads the
        // items list given at construction, not menuItems.value.
        val item = items[index]
        androidx.compose.material3.Card(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            shape = androidx.compose.foundation.shape.RoundedCornerShape(10.dp),
            colors = androidx.compose.material3.CardDefaults.cardColors(
                // Unavailable items get a light red background
                containerColor = if (item.isAvailable) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color(0xFFFFEBEE)
            ),
            elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 2.dp),
            border = null
        ) {
            // The card only sets the frame. The item and the shared states go straight to the
            // inner content.
            MenuManagementItemContent(item, coroutineScope, repository, context, menuItems, editingItem)
        }
    }
}
