/*
 * The table setup screen (settings item 2): fields for a new table's number and name with an add
 * button, the table numbers at a glance, and the list of tables, each row with its delete button.
 */
package com.example.hotelbillingapp.ui.screens

import android.widget.Toast
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.PosStrings
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Clears the two new-table fields and reloads the table list in the given scope.
internal fun refresh(
    coroutineScope: CoroutineScope,
    repository: PosRepository,
    tables: MutableState<List<TableItem>>,
    newTableNumberText: MutableState<String>,
    newTableNameText: MutableState<String>
) {
    newTableNumberText.value = ""
    newTableNameText.value = ""
    coroutineScope.launch {
        tables.value = repository.getTables()
    }
}

@Composable
fun TableSetupScreen(
    repository: PosRepository,
    hotelConfig: HotelConfig,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val tables = remember { mutableStateOf<List<TableItem>>(emptyList()) }
    val newTableNumberText = remember { mutableStateOf("") }
    val newTableNameText = remember { mutableStateOf("") }
    val lang = hotelConfig.appLanguage

    LaunchedEffect(Unit) {
        refresh(coroutineScope, repository, tables, newTableNumberText, newTableNameText)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = PosStrings.get("table_setup", lang), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            )
        },
        containerColor = Color(0xFFF7F7F9)
    ) { paddingValues ->
        // One list for the whole screen, so the form scrolls away on a short screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 14.dp),
            contentPadding = PaddingValues(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(text = PosStrings.get("table_setup_desc", lang), fontSize = 12.sp, color = Color.DarkGray)
                        OutlinedTextField(
                            value = newTableNumberText.value,
                            onValueChange = { newTableNumberText.value = it },
                            label = { Text("टेबल क्रमांक (Table Number)") },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                        )
                        OutlinedTextField(
                            value = newTableNameText.value,
                            onValueChange = { newTableNameText.value = it },
                            label = { Text("टेबलचे नाव (Table Name)") },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true
                        )
                        Button(
                            onClick = {
                                // A blank or non-numeric number is refused; a blank name takes the
                                // seeded tables' form, e.g. "Table 13 (टेबल 13)".
                                val num = newTableNumberText.value.trim().toIntOrNull()
                                if (num == null) {
                                    Toast.makeText(context, "⚠️ कृपया योग्य टेबल क्रमांक टाका (Enter a valid table number)", Toast.LENGTH_SHORT).show()
                                } else {
                                    val name = newTableNameText.value.trim().ifBlank { "Table $num (टेबल $num)" }
                                    coroutineScope.launch {
                                        addTableAction(repository, num, name, context, coroutineScope, tables, newTableNumberText, newTableNameText)
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Icon(Icons.Default.Add, contentDescription = null)
                            Spacer(Modifier.width(6.dp))
                            Text(text = PosStrings.get("add_table", lang), fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }

            // Every table's number at a glance, each on the theme colour TableLabel needs behind it.
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    tables.value.forEach { table ->
                        Surface(shape = RoundedCornerShape(6.dp), color = MaterialTheme.colorScheme.primary) {
                            TableLabel(table)
                        }
                    }
                }
            }

            val list = tables.value
            items(
                count = list.size,
                key = TableSetupItemsKeyLambda(TableItem::id, list),
                contentType = TableSetupItemsContentTypeLambda(TableSetupItemsKeyDefault, list)
            ) { index ->
                TableItemCard(list[index], coroutineScope, repository, context, tables, newTableNumberText, newTableNameText)
            }
        }
    }
}
