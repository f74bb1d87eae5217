/*
 * Takes an order at one table: a header with the table and hotel name, a search field and category
 * chips over the menu list (half/full add and minus per dish), then the cart with its subtotal and
 * the Send KOT and Generate Bill buttons. The bill dialog takes a discount and a payment mode and
 * settles the table; the receipt of the settled bill follows, and closing it returns to the tables.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.BillWithDetails
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.PaymentMode
import com.example.hotelbillingapp.data.model.PosStrings
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.components.ReceiptDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The given hotelConfig is the starting value; loadScreenData then puts the stored config in its
 * place. The back arrow and closing the receipt both call onBack.
 */
@Composable
fun OrderScreen(
    repository: PosRepository,
    table: TableItem,
    hotelConfig: HotelConfig,
    onBack: () -> Unit
) {
    // Keeps the screen's state in remembered holders and derives the visible menu, the subtotal
    // and the count of unsent lines from them on every recomposition. Loading, item actions, the
    // KOT button and settling each launch coroutines in one remembered scope and write their
    // results back into activeOrder and cartItems; the menu and cart item contents receive both
    // states. The cart area and both bottom buttons wait until activeOrder is set. Settling runs
    // through BillingDialog, whose values SettleBill receives together with the dialog flag and
    // the settled-bill state. Once a settled bill is present, the receipt shows, and closing it
    // clears that state before calling onBack.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Seeded from the argument so the header has a hotel name before loading; loadScreenData and
    // the hotelConfig effect below both write into it later.
    val config = remember { mutableStateOf(hotelConfig) }
    val menuItems = remember { mutableStateOf<List<MenuItem>>(emptyList()) }
    val categories = remember { mutableStateOf<List<String>>(emptyList()) }
    // Stays null until it is loaded; while it is null, the cart area shows a spinner and both
    // bottom buttons are disabled.
    val activeOrder = remember { mutableStateOf<Order?>(null) }
    val cartItems = remember { mutableStateOf<List<OrderItem>>(emptyList()) }
    // Starts on the "All" entry that loadScreenData puts first.
    val selectedCategory = remember { mutableStateOf("सर्व (All)") }
    // A plain delegated state local to this screen, so the query is lost when the screen leaves
    // composition.
    var searchQuery by remember { mutableStateOf("") }
    val showBillingDialog = remember { mutableStateOf(false) }
    // Whenever it is non-null, the receipt dialog is shown; SettleBill receives this state.
    val settledBillDetails = remember { mutableStateOf<BillWithDetails?>(null) }

    // Runs once per entry into composition; loadScreenData also receives the screen's scope and
    // both order states.
    LaunchedEffect(Unit) {
        loadScreenData(repository, config, menuItems, categories, coroutineScope, table, activeOrder, cartItems)
    }
    // Runs on first composition and again whenever the caller passes a hotelConfig that is not
    // equal to the previous one, overwriting whatever config holds at that moment.
    LaunchedEffect(hotelConfig) {
        config.value = hotelConfig
    }

    val lang = config.value.appLanguage
    // The first category is "All"; any other chip keeps only its own dishes. The search matches the
    // English or Marathi name (ignoring case) or the code, and dishes not available are not offered.
    val query = searchQuery.trim()
    // Example: with "All" selected, the query "pan" matches "Paneer Tikka" through its English
    // name, and the query "1" matches the codes 1, 10, 12 and 21, because the code's digits are
    // searched as text.
    val visibleItems = menuItems.value.filter { item ->
        item.isAvailable &&
            (selectedCategory.value == categories.value.firstOrNull() || item.category == selectedCategory.value) &&
            (query.isEmpty() || item.nameEn.contains(query, ignoreCase = true) ||
                item.nameMr.contains(query, ignoreCase = true) || item.code.toString().contains(query))
    }
    val cart = cartItems.value
    // Adds up each line's stored total, so the subtotal follows whatever total the order items
    // carry; an empty cart gives 0.0.
    val subtotal = cart.sumOf { it.total }
    // Counts only lines whose KOT is not yet printed, and this count drives both the label and the
    // enabled state of the KOT button.
    val pendingCount = cart.count { !it.isKotPrinted }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.primary) {
                            TableLabel(table)
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Column {
                            // Under English the English name is used, falling back to the Marathi
                            // one when it is blank; every other language always shows nameMr.
                            Text(
                                text = if (lang == AppLanguage.ENGLISH) config.value.nameEn.ifBlank { config.value.nameMr } else config.value.nameMr,
                                fontWeight = FontWeight.Bold,
                                fontSize = 16.sp
                            )
                            Text(text = table.name, color = Color.DarkGray, fontSize = 12.sp)
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 8.dp)
        ) {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(PosStrings.get("search_hint", lang)) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true
            )
            val cats = categories.value
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                contentPadding = PaddingValues(vertical = 4.dp)
            ) {
                // Each chip's content is built by CategoryContent(cats, selectedCategory) and then
                // called with this LazyItemScope and the index; with null keys, chips are
                // identified by their position.
                items(count = cats.size, key = null, contentType = CategoryContentType(CategoryKeyDefault, cats)) {
                    CategoryContent(cats, selectedCategory)(this, it)
                }
            }
            LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Built the same way as the chips, but from the filtered list, so an index here
                // points into visibleItems and not into the full menu; the content also receives
                // the scope, the repository, the table and both order states.
                items(count = visibleItems.size, key = null, contentType = MenuItemContentType(MenuItemKeyDefault, visibleItems)) {
                    MenuItemContent(visibleItems, coroutineScope, repository, table, cartItems, activeOrder)(this, it)
                }
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
            // The cart waits for the table's order, so no tap is lost before it is there.
            val order = activeOrder.value
            // The order is null only until the first load sets it, so the spinner stands in for
            // the cart during loading.
            if (order == null) {
                Box(modifier = Modifier.height(80.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else {
                Text(
                    text = "${PosStrings.get("order_items", lang)} (${cart.size})",
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                )
                // The cart grows with its lines up to 30% of the screen height; the menu keeps the rest.
                LazyColumn(modifier = Modifier.heightIn(max = (LocalConfiguration.current.screenHeightDp * 0.3f).dp).fillMaxWidth()) {
                    // Example for the height cap: on a screen 800dp tall, the cart list stops
                    // growing at 240dp and scrolls after that.
                    items(count = cart.size, key = null, contentType = ListContentType(ListKeyDefault, cart)) {
                        OrderKotItemContent(cart, coroutineScope, repository, table, activeOrder, cartItems)(this, it)
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(text = "${PosStrings.get("subtotal", lang)}:", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                // Formatted to two decimals, so a subtotal of 250.0 reads "₹ 250.00".
                Text(text = "₹ ${String.format("%.2f", subtotal)}", fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // With nothing pending the button reads "all sent" and stays disabled.
                Button(
                    onClick = {
                        if (order != null) {
                            // MarkKotPrinted is built with the order captured at this composition,
                            // the scope and both order states, and is then invoked inside this
                            // coroutine.
                            coroutineScope.launch {
                                MarkKotPrinted(repository, order, context, coroutineScope, table, activeOrder, cartItems)()
                            }
                        }
                    },
                    enabled = order != null && pendingCount > 0,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE65100))
                ) {
                    // Once every line is sent, the label switches to the "all_sent" text while the
                    // button is disabled by pendingCount.
                    Text(PosStrings.get(if (pendingCount > 0) "send_kot" else "all_sent", lang), fontSize = 12.sp)
                }
                // Opening the dialog needs a loaded order and at least one cart line; the dialog
                // reads the subtotal computed in the same composition.
                Button(
                    onClick = { showBillingDialog.value = true },
                    enabled = order != null && cart.isNotEmpty(),
                    modifier = Modifier.weight(1f)
                ) {
                    Text(PosStrings.get("generate_bill", lang), fontSize = 12.sp)
                }
            }
        }
    }

    // Copied into a local so the null check lets the order be passed on as non-null, and so the
    // settle lambda keeps the order that was present when the dialog was composed.
    val billOrder = activeOrder.value
    if (showBillingDialog.value && billOrder != null) {
        BillingDialog(
            subtotal = subtotal,
            lang = lang,
            onDismiss = { showBillingDialog.value = false },
            onSettle = { discount, grandTotal, paymentMode ->
                coroutineScope.launch {
                    // subtotal is the value from the composition that built this lambda;
                    // SettleBill also gets the dialog flag and the settled-bill state.
                    SettleBill(repository, table, billOrder, subtotal, discount, grandTotal, paymentMode, showBillingDialog, settledBillDetails)()
                }
            }
        )
    }

    settledBillDetails.value?.let { details ->
        ReceiptDialog(details, config.value) {
            // Cleared first so the receipt leaves composition, and only then does onBack return to
            // the tables.
            settledBillDetails.value = null
            onBack()
        }
    }
}

/**
 * The bill dialog: subtotal, a discount field (empty or not a number counts as 0), the grand total
 * and the payment mode. Settle hands the discount, grand total and mode it computed to onSettle.
 */
@Composable
private fun BillingDialog(
    subtotal: Double,
    lang: AppLanguage,
    onDismiss: () -> Unit,
    onSettle: (Double, Double, PaymentMode) -> Unit
) {
    // These are remembered inside the dialog, so each time it opens anew the discount starts empty
    // and the mode starts at CASH.
    var discountText by remember { mutableStateOf("") }
    var paymentMode by remember { mutableStateOf(PaymentMode.CASH) }
    // Example: " 50 " gives 50.0, while "", "abc" or "5,0" give 0.0.
    val discount = discountText.trim().toDoubleOrNull() ?: 0.0
    // Example: a subtotal of 480.00 and a discount of 50 give a grand total of 430.00.
    val grandTotal = subtotal - discount

    // A wide dialog (90% of the width) as the receipt uses; the platform's wrap-content dialog
    // width is not used.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.9f),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 6.dp
        ) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(PosStrings.get("generate_bill", lang), fontWeight = FontWeight.Bold, fontSize = 18.sp)
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(PosStrings.get("subtotal", lang))
                    Text("₹ ${String.format("%.2f", subtotal)}")
                }
                OutlinedTextField(
                    value = discountText,
                    onValueChange = { discountText = it },
                    label = { Text(PosStrings.get("discount", lang)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(PosStrings.get("grand_total", lang), fontWeight = FontWeight.Bold)
                    Text("₹ ${String.format("%.2f", grandTotal)}", fontWeight = FontWeight.ExtraBold, color = Color(0xFF1B5E20))
                }
                Spacer(modifier = Modifier.height(2.dp))
                Text(PosStrings.get("payment_mode", lang), fontSize = 13.sp)
                // Each mode's rawValue is also its label key in PosStrings; two chips per row.
                PaymentMode.entries.chunked(2).forEach { rowModes ->
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        rowModes.forEach { mode ->
                            FilterChip(
                                selected = paymentMode == mode,
                                onClick = { paymentMode = mode },
                                label = { Text(PosStrings.get(mode.rawValue, lang), fontSize = 11.sp) }
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // ✕ only calls onDismiss, so nothing is settled and the typed discount is
                    // dropped.
                    TextButton(onClick = onDismiss) {
                        Text("✕")
                    }
                    // Passes the values from the latest composition; the dialog does not close
                    // itself here.
                    Button(onClick = { onSettle(discount, grandTotal, paymentMode) }) {
                        Text(PosStrings.get("settle_table", lang))
                    }
                }
            }
        }
    }
}

/**
 * Gets (or creates) the table's active order and reloads its items into the two states. Every item
 * action ends with it; the work runs in a coroutine launched in the given scope.
 */
fun refreshOrder(
    coroutineScope: CoroutineScope,
    repository: PosRepository,
    table: TableItem,
    activeOrder: MutableState<Order?>,
    cartItems: MutableState<List<OrderItem>>
) {
    // Returns at once, and the two states change only when the coroutine finishes; every call
    // starts its own coroutine.
    coroutineScope.launch {
        val order = repository.getOrCreateActiveOrder(table.id)
        // The order is set before its lines are fetched, so the cart stops showing its spinner one
        // step before the lines change.
        activeOrder.value = order
        // The fetched items replace the cart list as a whole, so the list always mirrors the
        // stored lines of that order.
        cartItems.value = repository.getOrderItems(order.id)
    }
}

/** The label slot of a category chip: the category name drawn by CategoryLabel. */
fun categoryChipLabel(cat: String, selectedCategory: MutableState<String>): @Composable () -> Unit = {
    CategoryLabel(cat, selectedCategory)
}
