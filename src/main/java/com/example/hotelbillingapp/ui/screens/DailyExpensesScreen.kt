/*
 * Daily expenses: summary cards (today's and this month's expenses, today's sales and today's net),
 * period chips and a search that narrow the list, and add / edit / delete of expenses. Every
 * change ends in refreshData, so what is shown always comes back from the repository.
 */
package com.example.hotelbillingapp.ui.screens

import android.widget.Toast
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.window.DialogProperties
import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod
import com.example.hotelbillingapp.data.model.ExpenseItem
import com.example.hotelbillingapp.data.model.ExpensePaymentMode
import com.example.hotelbillingapp.data.model.ExpenseSummary
import com.example.hotelbillingapp.data.model.PredefinedExpenseCategories
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.components.AmountsTopBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * All screen state lives in remembered MutableStates. refreshData and deleteExpenseAndRefresh
 * receive the states themselves rather than their values, together with a scope to launch in.
 * Loads start from two places: the LaunchedEffect on period and search, and the refresh lambda
 * after a save.
 */
@Composable
fun DailyExpensesScreen(
    repository: PosRepository,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts true so an empty list reads "Loading..." rather than "No expenses" before the first
    // load ends.
    val isLoading = remember { mutableStateOf(true) }
    // Holds the default ExpenseSummary until a load replaces it. The four cards and the subtitle
    // read from it.
    val summary = remember { mutableStateOf(ExpenseSummary()) }
    // TODAY at first. Together with searchQuery it is one of the two keys of the LaunchedEffect.
    val selectedPeriod = remember { mutableStateOf(ExpenseFilterPeriod.TODAY) }
    val searchQuery = remember { mutableStateOf("") }
    val expensesList = remember { mutableStateOf<List<ExpenseItem>>(emptyList()) }
    // All categories handed back by the load. The form only gets the ones that
    // PredefinedExpenseCategories.find does not know.
    val customCategories = remember { mutableStateOf<List<String>>(emptyList()) }
    // Shared by the top bar's eye button, the summary cards and the expense cards, all of which
    // receive this same state object.
    val isAmountsVisible = remember { mutableStateOf(true) }
    // Add mode while expenseToEdit is null, edit mode otherwise.
    val showAddEditDialog = remember { mutableStateOf(false) }
    // Cleared on dismiss and after a save, so the next form opened by the add button starts empty.
    val expenseToEdit = remember { mutableStateOf<ExpenseItem?>(null) }
    // While set, the delete confirmation for this expense is shown.
    val expenseToDelete = remember { mutableStateOf<ExpenseItem?>(null) }
    // Chip order follows the enum's declaration order.
    val periods = ExpenseFilterPeriod.entries

    // Passes the screen's rememberCoroutineScope, which lives as long as the screen, whereas the
    // effect below passes its own scope. Only the save path uses this lambda.
    val refresh: () -> Unit = {
        refreshData(
            coroutineScope, repository, isLoading, summary, selectedPeriod, searchQuery,
            expensesList, customCategories
        )
    }

    // Runs on entry and again whenever the period or the search text changes; the load runs in
    // the effect's scope, so a newer choice cancels one still running.
    LaunchedEffect(selectedPeriod.value, searchQuery.value) {
        refreshData(
            this, repository, isLoading, summary,
            selectedPeriod, searchQuery, expensesList, customCategories
        )
    }

    // The add button clears expenseToEdit before opening the form, so from there the form always
    // opens in add mode.
    Scaffold(
        topBar = {
            AmountsTopBar(
                title = "दैनिक खर्च (Daily Expenses)",
                subtitle = "आज ${summary.value.totalCount} नोंदी (entries today)",
                isAmountsVisible = isAmountsVisible,
                onBack = onBack
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = {
                    expenseToEdit.value = null
                    showAddEditDialog.value = true
                },
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = Color.White
            ) {
                Text("＋ खर्च जोडा (Add Expense)", fontWeight = FontWeight.Bold)
            }
        },
        containerColor = Color(0xFFF7F7F9)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // s is read once, so all four cards come from the same summary.
            val s = summary.value
            // Label and amount pairs in card order. The label doubles as the LazyRow key through
            // Pair::first, so the four labels must stay distinct.
            val summaryItems = listOf(
                "आजचा खर्च (Today's Expenses)" to s.todayTotal,
                "या महिन्याचा खर्च (This Month)" to s.monthTotal,
                "आजची विक्री (Today's Sales)" to s.todaySales,
                "आजची शिल्लक (Today's Net)" to s.todayNetBalance
            )
            // Built once per composition of the column, then invoked for each index with the item
            // scope as receiver, as in summaryCardItem(this, it).
            val summaryCardItem = SummaryCardItem(summaryItems, isAmountsVisible)
            LazyRow(
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // count comes from the same summaryItems the key and content-type lookups were
                // built with, so count and lookups share one list.
                items(
                    count = summaryItems.size,
                    key = SummaryKeyLookup(Pair<String, Double>::first, summaryItems),
                    contentType = SummaryContentTypeLookup(SummaryNullKey, summaryItems)
                ) {
                    summaryCardItem(this, it)
                }
            }

            // The chips get selectedPeriod itself. Any new value restarts the LaunchedEffect
            // above, and with it the load.
            val periodChipItem = PeriodChipItem(periods, selectedPeriod)
            LazyRow(
                contentPadding = PaddingValues(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Keys are the enum names, which are unique by the language's rules.
                items(
                    count = periods.size,
                    key = PeriodKeyLookup(ExpenseFilterPeriod::name, periods),
                    contentType = PeriodContentTypeLookup(PeriodNullKey, periods)
                ) {
                    periodChipItem(this, it)
                }
            }

            // Each keystroke changes searchQuery and so starts a fresh load through the
            // LaunchedEffect.
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                label = { Text("शोधा (Search)") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 4.dp)
            )

            // One snapshot of the list feeds both the empty message and the LazyColumn, so both
            // agree within a frame.
            val list = expensesList.value
            // The message is drawn above the LazyColumn, which then has no items. isLoading
            // decides whether it says loading or empty.
            if (list.isEmpty()) {
                Text(
                    text = if (isLoading.value) "लोड होत आहे... (Loading...)" else "खर्च नाही (No expenses)",
                    modifier = Modifier.padding(24.dp),
                    color = Color.Gray,
                    fontSize = 13.sp
                )
            }
            // Handed the same list the LazyColumn counts, plus the form and delete states that
            // drive the two dialogs below.
            val expenseItemContent = DailyExpenseItemContent(list, isAmountsVisible, expenseToEdit, showAddEditDialog, expenseToDelete)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                // The bottom padding keeps the last card clear of the add button.
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 4.dp, bottom = 80.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Expense ids are the item keys, so ids in one list must be unique. The lookups
                // share their list with count.
                items(
                    count = list.size,
                    key = ListKeyLookup(ExpenseItem::id, list),
                    contentType = ListContentTypeLookup(ListNullKey, list)
                ) {
                    with(expenseItemContent) { invoke(it) }
                }
            }
        }
    }

    // Drawn after the Scaffold, so the form is composed on top of the screen. It leaves
    // composition when the flag goes false, which drops its field state.
    if (showAddEditDialog.value) {
        // Read when the dialog composes and captured by onSave, which picks insert for null and
        // update otherwise.
        val editing = expenseToEdit.value
        // Categories already used that are not one of the predefined ones.
        val customInUse = customCategories.value.filter { PredefinedExpenseCategories.find(it) == null }
        // customInUse is recomputed on each composition while the form is open. The form uses it
        // only for its category menu.
        ExpenseFormDialog(
            initialExpense = editing,
            customCategories = customInUse,
            onDismiss = {
                showAddEditDialog.value = false
                expenseToEdit.value = null
            },
            onSave = { expense ->
                coroutineScope.launch {
                    // The form already set the id: 0 for a new expense, or the edited one's id
                    // otherwise.
                    if (editing == null) {
                        repository.insertExpense(expense)
                        // The toast and the lines after it run only once the repository call has
                        // returned.
                        Toast.makeText(context, "खर्च जोडला (Expense added)", Toast.LENGTH_SHORT).show()
                    } else {
                        repository.updateExpense(expense)
                        Toast.makeText(context, "खर्च अपडेट केला (Expense updated)", Toast.LENGTH_SHORT).show()
                    }
                    // The dialog closes only after the write. Then refresh runs refreshData again
                    // with the current period and search, so the list and summary are reloaded.
                    showAddEditDialog.value = false
                    expenseToEdit.value = null
                    refresh()
                }
            }
        )
    }

    // A non-null expenseToDelete alone keeps this prompt up. Dismissing or cancelling sets it back
    // to null.
    expenseToDelete.value?.let { expense ->
        AlertDialog(
            onDismissRequest = { expenseToDelete.value = null },
            title = { Text("खर्च हटवायचा? (Delete expense?)", fontWeight = FontWeight.Bold) },
            text = { Text(expense.title) },
            confirmButton = {
                Button(
                    onClick = {
                        coroutineScope.launch {
                            // The confirm button itself does not clear expenseToDelete. It hands
                            // that state to deleteExpenseAndRefresh, inside the screen's scope,
                            // together with every state refreshData needs.
                            deleteExpenseAndRefresh(
                                repository, expense, expenseToDelete, coroutineScope, isLoading, summary,
                                selectedPeriod, searchQuery, expensesList, customCategories
                            )
                        }
                    }
                ) {
                    Text("हटवा (Delete)")
                }
            },
            dismissButton = {
                TextButton(onClick = { expenseToDelete.value = null }) {
                    Text("रद्द करा (Cancel)")
                }
            }
        )
    }
}

/**
 * The add / edit form for one expense. Null initialExpense gives empty fields, today's date, cash
 * and the "other" category. Save refuses a blank title or an amount that is not above zero with a
 * toast; otherwise it hands the expense (keeping the edited one's id) to onSave.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExpenseFormDialog(
    initialExpense: ExpenseItem?,
    customCategories: List<String>,
    onDismiss: () -> Unit,
    onSave: (ExpenseItem) -> Unit
) {
    val context = LocalContext.current
    // remember has no key, so every field is seeded from initialExpense only when the dialog
    // enters composition. Edits then live here until save or dismiss.
    val title = remember { mutableStateOf(initialExpense?.title ?: "") }
    val amount = remember { mutableStateOf(initialExpense?.amount?.let { String.format(Locale.US, "%.2f", it) } ?: "") }
    // A new expense starts on the last entry of PredefinedExpenseCategories.list, stored by its
    // English title.
    val category = remember { mutableStateOf(initialExpense?.category ?: PredefinedExpenseCategories.list.last().titleEn) }
    val date = remember {
        // Today as yyyy-MM-dd. Locale.US keeps the digits and pattern from following the device
        // locale.
        mutableStateOf(initialExpense?.expenseDate ?: SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
    }
    val paymentMode = remember { mutableStateOf(initialExpense?.paymentMode ?: ExpensePaymentMode.CASH) }
    val notes = remember { mutableStateOf(initialExpense?.notes ?: "") }
    // Only the arrow button opens the menu; typing does not.
    val categoryMenuOpen = remember { mutableStateOf(false) }

    // Full-width window with the dialog's own margins: a wrap-content dialog window is measured
    // several times, and under Robolectric its text fields then never finish their layout.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.padding(horizontal = 24.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        title = {
            Text(
                text = if (initialExpense == null) "नवीन खर्च (Add Expense)" else "खर्च संपादित करा (Edit Expense)",
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                OutlinedTextField(
                    value = title.value,
                    onValueChange = { title.value = it },
                    label = { Text("खर्चाचे नाव (Title)") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                // Nothing filters this text. It is parsed only when Save is pressed.
                OutlinedTextField(
                    value = amount.value,
                    onValueChange = { amount.value = it },
                    label = { Text("रक्कम (Amount ₹)") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.fillMaxWidth()
                )
                // Typed text makes a custom category; the menu offers the predefined ones and the
                // custom ones already in use.
                Box {
                    // Typing replaces the category outright, and a menu pick overwrites whatever
                    // was typed.
                    OutlinedTextField(
                        value = category.value,
                        onValueChange = { category.value = it },
                        label = { Text("श्रेणी (Category)") },
                        singleLine = true,
                        trailingIcon = {
                            IconButton(onClick = { categoryMenuOpen.value = true }) {
                                Icon(Icons.Filled.ArrowDropDown, contentDescription = "Choose category")
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The menu anchors to the Box around the field. It closes on an outside tap or
                    // on any pick.
                    DropdownMenu(
                        expanded = categoryMenuOpen.value,
                        onDismissRequest = { categoryMenuOpen.value = false }
                    ) {
                        // A predefined pick stores titleEn while the menu shows
                        // getDisplayName(info.key). Custom ones are stored, and looked up for
                        // display, by the text itself.
                        PredefinedExpenseCategories.list.forEach { info ->
                            DropdownMenuItem(
                                text = { Text(PredefinedExpenseCategories.getDisplayName(info.key)) },
                                onClick = {
                                    category.value = info.titleEn
                                    categoryMenuOpen.value = false
                                }
                            )
                        }
                        // Custom categories follow the predefined ones, in the order the caller
                        // passed them.
                        customCategories.forEach { custom ->
                            DropdownMenuItem(
                                text = { Text(PredefinedExpenseCategories.getDisplayName(custom)) },
                                onClick = {
                                    category.value = custom
                                    categoryMenuOpen.value = false
                                }
                            )
                        }
                    }
                }
                // Free text with no format check here. A trimmed blank date is passed on as empty.
                OutlinedTextField(
                    value = date.value,
                    onValueChange = { date.value = it },
                    label = { Text("तारीख (Date yyyy-MM-dd)") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                // Scrolls sideways so all the payment chips fit on narrow screens.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // One chip per ExpensePaymentMode entry. The one in paymentMode is the only
                    // one selected, CASH for a new expense.
                    ExpensePaymentMode.entries.forEach { mode ->
                        FilterChip(
                            selected = paymentMode.value == mode,
                            onClick = { paymentMode.value = mode },
                            label = { Text(mode.titleMr, fontSize = 11.sp) }
                        )
                    }
                }
                // Not single-line, so notes may hold line breaks. They are trimmed at save.
                OutlinedTextField(
                    value = notes.value,
                    onValueChange = { notes.value = it },
                    label = { Text("टीप (Notes)") },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    val finalAmount = amount.value.trim().toDoubleOrNull() ?: 0.0
                    if (title.value.isBlank()) {
                        // The title is checked first, so a blank title shows only its own toast.
                        // For the amount, "abc" gives null, falls to 0.0 and is refused, as is
                        // "-5", while "12.5" passes. Save never closes the dialog itself; the
                        // caller does that in onSave.
                        Toast.makeText(context, "कृपया खर्चाचे नाव टाका (Enter a title)", Toast.LENGTH_SHORT).show()
                    } else if (finalAmount <= 0) {
                        Toast.makeText(context, "कृपया योग्य रक्कम टाका (Enter an amount above zero)", Toast.LENGTH_SHORT).show()
                    } else {
                        // A blank category is saved as the "other" one; a blank date becomes today
                        // in the database.
                        onSave(
                            ExpenseItem(
                                id = initialExpense?.id ?: 0,
                                title = title.value.trim(),
                                category = category.value.trim().ifBlank { PredefinedExpenseCategories.list.last().titleEn },
                                amount = finalAmount,
                                expenseDate = date.value.trim(),
                                paymentMode = paymentMode.value,
                                notes = notes.value.trim(),
                                createdAt = initialExpense?.createdAt ?: ""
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
                Text("रद्द करा (Cancel)")
            }
        }
    )
}
