/*
 * Shows the menu held by PosRepository as a list and lets staff switch availability, delete, add
 * or edit items. loadMenu starts a coroutine that reads getMenuItems into the menuItems state.
 * Every write (update, delete, insert) runs in the same coroutine scope and then reloads the list
 * (loadMenu, or the row's own reload in MenuManagementItemContent), so the list always comes back
 * from the repository rather than being patched in place. Two flags
 * control the form: showFormDialog opens it for adding, and selectedMenuItem opens it for editing.
 * MenuItemFormDialog collects the fields as text, checks them and returns a MenuItem through
 * onSave. The screen then inserts or updates that item and clears both flags.
 */
package com.example.hotelbillingapp.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.MenuItemType
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.theme.CheckoutGreen
import com.example.hotelbillingapp.ui.theme.DangerRed
import com.example.hotelbillingapp.ui.theme.LightOrange
import com.example.hotelbillingapp.ui.theme.SlateGray

import kotlinx.coroutines.launch

/**
 * Screen for managing (add, edit, delete) menu items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuManagementScreen(
    repository: PosRepository,
    onBack: () -> Unit
) {
    // Captured during composition so that Toasts can be shown later from coroutines, after a
    // repository write has finished.
    val context = LocalContext.current
    // The scope belongs to this composition, so coroutines still running when the screen leaves
    // composition are cancelled, together with any reload or Toast they had not reached yet.
    val scope = rememberCoroutineScope()
    // Held as a State object rather than a delegate, so it is read through .value; each assignment
    // recomposes both the header count and the list.
    val menuItems = remember { mutableStateOf<List<MenuItem>>(emptyList()) }
    
    // Add mode; the dialog is shown while this flag or selectedMenuItem is set.
    var showFormDialog by remember { mutableStateOf(false) }
    var isSaving by remember { mutableStateOf(false) }
    // Edit mode; a non-null value is the item the form is prefilled from.
    val selectedMenuItem = remember { mutableStateOf<MenuItem?>(null) }

    // Load menu items from the repository
    val loadMenu: () -> Unit = {
        scope.launch {
            // Replaces the whole list. Because loadMenu launches its own coroutine, a caller
            // continues at once and does not wait for this reload.
            menuItems.value = repository.getMenuItems()
        }
    }

    // The Unit key makes this run once each time the screen enters composition, which does the
    // first load.
    LaunchedEffect(Unit) {
        loadMenu()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(
                            text = "मेनू व्यवस्थापन (Menu Management)",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Counts the last loaded list, so it reads 0 until the first load
                        // completes.
                        Text(
                            text = "एकूण ${menuItems.value.size} आयटम्स",
                            color = Color.DarkGray,
                            fontSize = 12.sp
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Text("⬅", fontSize = 20.sp)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    showFormDialog = true
                },
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = Color.White
            ) {
                // The button only sets the add flag; selectedMenuItem stays null, so the dialog
                // opens empty with a suggested code.
                Text("＋", fontSize = 24.sp, fontWeight = FontWeight.Bold)
            }
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each row draws one loaded snapshot; its switch, edit and delete actions all act on
            // that captured menuItem.
            items(count = menuItems.value.size, key = null, contentType = MenuItemContentType(MenuItemKeyDefault, menuItems.value)) {
                MenuItemCardContent(menuItems.value, scope, repository, context, menuItems, selectedMenuItem)(this, it)
            }
        }
    }

    // Form dialog to create or update a menu item
    if (showFormDialog || selectedMenuItem.value != null) {
        // Copied into a local val so that onSave decides between insert and update using the item
        // that opened this dialog.
        val editingItem = selectedMenuItem.value
        // The code after the current highest code is suggested, or 101 when the list is empty. For
        // example, codes 101, 105 and 103 give 106.
        val maxCode = menuItems.value.maxOfOrNull { it.code } ?: 100
        val nextCode = maxCode + 1

        // nextCode is passed in edit mode too, but the form uses it there only as a fallback when
        // the code field does not parse.
        MenuItemFormDialog(
            initialItem = editingItem,
            nextCode = nextCode,
            onDismiss = {
                showFormDialog = false
                selectedMenuItem.value = null
            },
            onSave = { newItem ->
                // While one Save's write runs, another tap is ignored, so the item is written once.
                if (isSaving) return@MenuItemFormDialog
                isSaving = true
                scope.launch {
                    // A null editingItem means the dialog was opened from the add button.
                    if (editingItem == null) {
                        repository.insertMenuItem(newItem)
                        Toast.makeText(context, "नवीन आयटम जोडला: ${newItem.nameMr}", Toast.LENGTH_SHORT).show()
                    } else {
                        // newItem carries the id of the edited item, so the repository update
                        // applies to that same entry.
                        repository.updateMenuItem(newItem)
                        Toast.makeText(context, "आयटम अपडेट केला: ${newItem.nameMr}", Toast.LENGTH_SHORT).show()
                    }
                    // The flags are cleared only after the write returns, so the dialog stays open
                    // until then. The reload starts in its own coroutine and may finish after the
                    // dialog has closed.
                    loadMenu()
                    showFormDialog = false
                    selectedMenuItem.value = null
                    isSaving = false
                }
            }
        )
    }
}

/**
 * A form for one menu item that keeps every field as editable text and builds a MenuItem only when
 * Save passes validation. Passing null for initialItem gives empty fields, nextCode as the code
 * and id 0. Dismissing, whether with Cancel or by tapping outside, just calls onDismiss and drops
 * any edits.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuItemFormDialog(
    initialItem: MenuItem?,
    nextCode: Int,
    onDismiss: () -> Unit,
    onSave: (MenuItem) -> Unit
) {
    // remember has no keys, so the initial values are computed once each time the dialog enters
    // composition. The screen removes the dialog on dismiss and on save, so each opening starts
    // from fresh values.
    val code = remember { mutableStateOf(initialItem?.code?.toString() ?: nextCode.toString()) }
    val nameEn = remember { mutableStateOf(initialItem?.nameEn ?: "") }
    val nameMr = remember { mutableStateOf(initialItem?.nameMr ?: "") }
    // New items default to this category and to NON_VEG.
    val category = remember { mutableStateOf(initialItem?.category ?: "थाळी (Thali)") }
    val type = remember { mutableStateOf(initialItem?.type ?: MenuItemType.NON_VEG) }
    // Prices are prefilled without trailing zeros, so 150.0 shows as "150" and 150.75 as "150.75".
    // An empty half-price field means there is no half price.
    val priceHalf = remember { mutableStateOf(initialItem?.priceHalf?.toBigDecimal()?.stripTrailingZeros()?.toPlainString() ?: "") }
    val priceFull = remember { mutableStateOf(initialItem?.priceFull?.toBigDecimal()?.stripTrailingZeros()?.toPlainString() ?: "") }
    // New items start as available.
    val isAvailable = remember { mutableStateOf(initialItem?.isAvailable ?: true) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = if (initialItem == null) "नवीन मेनू आयटम जोडा (Add Item)" else "मेनू आयटम संपादित करा (Edit Item)",
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The number keyboard is only a hint and the text is not filtered; the code is
                    // parsed on Save, and any unparseable value falls back to nextCode.
                    OutlinedTextField(
                        value = code.value,
                        onValueChange = { code.value = it },
                        label = { Text("कोड #") },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    Row(modifier = Modifier.weight(1.5f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // The two chips act as a single choice between VEG and NON_VEG, both bound
                        // to the same type state.
                        FilterChip(
                            selected = type.value == MenuItemType.VEG,
                            onClick = { type.value = MenuItemType.VEG },
                            label = { Text("VEG") }
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        FilterChip(
                            selected = type.value == MenuItemType.NON_VEG,
                            onClick = { type.value = MenuItemType.NON_VEG },
                            label = { Text("NON-VEG") }
                        )
                    }
                }
                
                // The Marathi name is one of the two required fields; Save ignores the tap while
                // it is blank.
                OutlinedTextField(
                    value = nameMr.value,
                    onValueChange = { nameMr.value = it },
                    label = { Text("आयटमचे नाव (मराठी)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )

                // Optional; a blank English name is saved as a copy of the Marathi name.
                OutlinedTextField(
                    value = nameEn.value,
                    onValueChange = { nameEn.value = it },
                    label = { Text("Item Name (English)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                
                // A blank category is saved as "General".
                OutlinedTextField(
                    value = category.value,
                    onValueChange = { category.value = it },
                    label = { Text("श्रेणी (Category)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // Text that does not parse as a number, including an empty field, saves as a
                    // null half price rather than causing an error.
                    OutlinedTextField(
                        value = priceHalf.value,
                        onValueChange = { priceHalf.value = it },
                        label = { Text("अर्धा दर (₹)") },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    // Must parse to a number greater than zero. Empty or invalid text counts as
                    // 0.0, and the tap is then ignored.
                    OutlinedTextField(
                        value = priceFull.value,
                        onValueChange = { priceFull.value = it },
                        label = { Text("फुल दर (₹) [Required]") },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "उपलब्धता (In-Stock / Available)", fontWeight = FontWeight.Medium)
                    // Bound only to local state; nothing is written until Save succeeds.
                    Switch(
                        checked = isAvailable.value,
                        onCheckedChange = { isAvailable.value = it }
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    val finalCode = code.value.toIntOrNull() ?: nextCode
                    val finalPriceFull = priceFull.value.toDoubleOrNull() ?: 0.0
                    val finalPriceHalf = priceHalf.value.toDoubleOrNull()

                    if (nameMr.value.isNotBlank() && finalPriceFull > 0) {
                        // This call is reached only when the Marathi name is not blank and the
                        // full price is above zero. Otherwise the tap does nothing and the dialog
                        // stays open with no message. For example, code "12a" with a full price of
                        // "120" saves with code nextCode and price 120.0.
                        onSave(
                            MenuItem(
                                id = initialItem?.id ?: 0,
                                code = finalCode,
                                nameEn = nameEn.value.ifBlank { nameMr.value },
                                nameMr = nameMr.value,
                                category = category.value.ifBlank { "General" },
                                type = type.value,
                                priceHalf = finalPriceHalf,
                                priceFull = finalPriceFull,
                                isAvailable = isAvailable.value
                            )
                        )
                    }
                }
            ) {
                Text("जतन करा (Save)")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel leads to the same onDismiss as tapping outside, so all edits in the form
                // are dropped.
                Text("रद्द करा (Cancel)")
            }
        }
    )
}
