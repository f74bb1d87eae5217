/*
 * Draws one card for the menu item at a given list position. The card is tinted by the item's
 * availability, and its body is filled by MenuManagementItemContent. The shared list and edit
 * states are passed through unchanged.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.MenuItemType
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.theme.CheckoutGreen
import com.example.hotelbillingapp.ui.theme.DangerRed
import com.example.hotelbillingapp.ui.theme.LightOrange
import com.example.hotelbillingapp.ui.theme.SlateGray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An instance is called like a function, once per row, through invoke. The same items snapshot and
 * the same menuItems and editingItem states are used for every row.
 */
class MenuItemCardContent(
    private val items: List<MenuItem>,
    private val coroutineScope: CoroutineScope,
    private val repository: PosRepository,
    private val context: Context,
    private val menuItems: MutableState<List<MenuItem>>,
    private val editingItem: MutableState<MenuItem?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException. It reads the
        // items list given at construction, not menuItems.value.
        val item = items[index]
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(
                // Unavailable items get a light red background
                containerColor = if (item.isAvailable) Color.White else Color(0xFFFFEBEE)
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            border = null
        ) {
            // The card only sets the frame. The item and the shared states go straight to the
            // inner content.
            MenuManagementItemContent(item, coroutineScope, repository, context, menuItems, editingItem)
        }
    }
}

/**
 * The body of one menu management row: type mark, code, names, category and prices, with the
 * availability switch, edit and delete. Each write reloads menuItems from the repository; edit
 * only sets editingItem, which opens the form.
 */
@Composable
fun MenuManagementItemContent(
    item: MenuItem,
    coroutineScope: CoroutineScope,
    repository: PosRepository,
    context: Context,
    menuItems: MutableState<List<MenuItem>>,
    editingItem: MutableState<MenuItem?>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Item Type Icon
        Text(
            text = if (item.type == MenuItemType.VEG) "🟢" else "🔴",
            fontSize = 16.sp
        )
        Spacer(Modifier.width(10.dp))

        // Item metadata
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The code column has a fixed 28dp width, and the category and
                // price lines below are padded by the same 28dp so they line up
                // under the name.
                Text(
                    text = "${item.code}.",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    color = LightOrange,
                    modifier = Modifier.width(28.dp)
                )
                // Unavailable items show their name in red; the price line follows
                // the same rule.
                Text(
                    text = item.nameMr,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    color = if (item.isAvailable) Color.Black else Color.Red
                )
            }
            Text(
                text = item.category,
                fontSize = 11.sp,
                color = SlateGray,
                modifier = Modifier.padding(start = 28.dp)
            )
            // The half price appears only when it is non-null, and both prices are
            // cut to whole rupees. For example, half 80.0 and full 149.9 display
            // as ₹80 and ₹149, while a null half price leaves only the full part.
            Text(
                text = buildString {
                    if (item.priceHalf != null) {
                        append("अर्धा : ₹${item.priceHalf.toInt()} / ")
                    }
                    append("फुल : ₹${item.priceFull.toInt()}")
                },
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                color = if (item.isAvailable) CheckoutGreen else Color.Red,
                modifier = Modifier.padding(start = 28.dp)
            )
        }

        // Actions
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Toggle Availability
            Switch(
                checked = item.isAvailable,
                onCheckedChange = { isAvail ->
                    coroutineScope.launch {
                        // The switch keeps no state of its own. It shows the
                        // stored flag, writes a copy of the item with the new
                        // value, and changes visually only after the reload below
                        // brings the updated list.
                        repository.updateMenuItem(item.copy(isAvailable = isAvail))
                        // Called after updateMenuItem returns, so the reload reads
                        // the written value.
                        menuItems.value = repository.getMenuItems()
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = CheckoutGreen,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = DangerRed
                ),
                modifier = Modifier.scale(0.8f)
            )
            Row {
                // Setting editingItem opens the form in edit mode, prefilled
                // from this row's item.
                IconButton(
                    onClick = {
                        editingItem.value = item
                    },
                    modifier = Modifier.size(32.dp)
                ) {
                    Text("✏", fontSize = 14.sp)
                }
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            // The delete runs as soon as the icon is tapped. The
                            // Toast takes the name from the captured item
                            // because the item is already gone from the
                            // repository.
                            repository.deleteMenuItem(item.id)
                            Toast.makeText(context, "आयटम काढला: ${item.nameMr}", Toast.LENGTH_SHORT).show()
                            menuItems.value = repository.getMenuItems()
                        }
                    },
                    modifier = Modifier.size(32.dp)
                ) {
                    Text("🗑", fontSize = 14.sp)
                }
            }
        }
    }
}
