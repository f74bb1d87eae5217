/*
 * Stores a restaurant point-of-sale's tables, menu, running orders, settled bills, settings and
 * expenses in one SQLite database, and turns rows into the app's model objects. An order is opened
 * per table with getOrCreateActiveOrder, filled through addItemToOrder and the quantity methods,
 * flagged by markKotPrinted, and closed by settleBill, which copies its items into bills and
 * bill_items inside one transaction. The table status shown to the UI is recomputed from the
 * active order's items on every read. Report methods compare the text timestamps written by the
 * two date helpers, so every stored date must keep their zero-padded, year-first format for range
 * filters to work. The settings and expenses tables are also created on demand by the methods that
 * use them.
 */
package com.example.hotelbillingapp.data.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.example.hotelbillingapp.data.model.Bill
import com.example.hotelbillingapp.data.model.BillWithDetails
import com.example.hotelbillingapp.data.model.DailySalesSummary
import com.example.hotelbillingapp.data.model.ExpenseItem
import com.example.hotelbillingapp.data.model.ExpensePaymentMode
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.MenuItemType
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.OrderStatus
import com.example.hotelbillingapp.data.model.PaymentMode
import com.example.hotelbillingapp.data.model.Portion
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.model.TableStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One helper per process is expected, obtained through getInstance. The constructor passes a fixed
 * file name and schema version to SQLiteOpenHelper, which calls onCreate on first open and
 * onUpgrade when the version number rises.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * Changing this name opens a new empty file, so onCreate runs again and seeds fresh data.
         */
        private const val DATABASE_NAME = "sunrise_dhaba_pos.db"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and recreates the
         * order, bill and menu tables and so erases their rows.
         */
        private const val DATABASE_VERSION = 1

        /**
         * Volatile makes a helper written by one thread visible to other threads that read it
         * outside the lock.
         */
        @Volatile
        private var instance: DatabaseHelper? = null

        /**
         * Double-checked locking: the first read skips the lock once an instance exists, and the
         * second read inside synchronized stops two threads that both saw null from building two
         * helpers. Wrapping applicationContext keeps the helper from holding on to an Activity
         * passed in as the context.
         */
        fun getInstance(context: Context): DatabaseHelper {
            return instance ?: synchronized(this) {
                instance ?: DatabaseHelper(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Runs once, when the database file is first created. Booleans are stored as INTEGER 0 or 1,
     * money as REAL and times as TEXT from getCurrentDateTimeString. order_items and bill_items
     * copy name, portion and price instead of joining menu_items, so later menu edits leave
     * existing rows unchanged. The expenses table uses IF NOT EXISTS because onUpgrade does not
     * drop it and then calls this method again. Seeding comes last, after every table exists.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Create tables table
        db.execSQL("""
            CREATE TABLE tables (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                number INTEGER NOT NULL UNIQUE,
                name TEXT NOT NULL,
                status TEXT NOT NULL DEFAULT 'available'
            )
        """.trimIndent())

        // Create menu_items table
        db.execSQL("""
            CREATE TABLE menu_items (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                code INTEGER NOT NULL UNIQUE,
                name_en TEXT NOT NULL,
                name_mr TEXT NOT NULL,
                category TEXT NOT NULL,
                type TEXT NOT NULL,
                price_half REAL,
                price_full REAL NOT NULL,
                is_available INTEGER NOT NULL DEFAULT 1
            )
        """.trimIndent())

        // Create orders table
        db.execSQL("""
            CREATE TABLE orders (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                table_id INTEGER NOT NULL,
                order_status TEXT NOT NULL DEFAULT 'active',
                created_at TEXT NOT NULL,
                updated_at TEXT NOT NULL,
                FOREIGN KEY (table_id) REFERENCES tables(id)
            )
        """.trimIndent())

        // Create order_items table
        db.execSQL("""
            CREATE TABLE order_items (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                order_id INTEGER NOT NULL,
                menu_item_id INTEGER NOT NULL,
                name TEXT NOT NULL,
                portion TEXT NOT NULL,
                price REAL NOT NULL,
                quantity INTEGER NOT NULL,
                is_kot_printed INTEGER NOT NULL DEFAULT 0,
                FOREIGN KEY (order_id) REFERENCES orders(id),
                FOREIGN KEY (menu_item_id) REFERENCES menu_items(id)
            )
        """.trimIndent())

        // Create bills table
        db.execSQL("""
            CREATE TABLE bills (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                bill_number TEXT NOT NULL UNIQUE,
                table_id INTEGER NOT NULL,
                subtotal REAL NOT NULL,
                discount REAL NOT NULL DEFAULT 0.0,
                grand_total REAL NOT NULL,
                payment_mode TEXT NOT NULL,
                created_at TEXT NOT NULL,
                FOREIGN KEY (table_id) REFERENCES tables(id)
            )
        """.trimIndent())

        // Create bill_items table
        db.execSQL("""
            CREATE TABLE bill_items (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                bill_id INTEGER NOT NULL,
                name TEXT NOT NULL,
                portion TEXT NOT NULL,
                price REAL NOT NULL,
                quantity INTEGER NOT NULL,
                total REAL NOT NULL,
                FOREIGN KEY (bill_id) REFERENCES bills(id)
            )
        """.trimIndent())

        // Create expenses table
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS expenses (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                title TEXT NOT NULL,
                category TEXT NOT NULL,
                amount REAL NOT NULL,
                expense_date TEXT NOT NULL,
                payment_mode TEXT NOT NULL DEFAULT 'CASH',
                notes TEXT,
                created_at TEXT NOT NULL
            )
        """.trimIndent())

        // Seed default tables and menu
        seedDefaultData(db)
    }

    /**
     * Every upgrade, whatever the old and new versions, wipes bills, orders, menu and tables and
     * reseeds them. Child tables are dropped before the tables they reference. expenses and
     * hotel_settings are not dropped, so their rows survive, and onCreate's IF NOT EXISTS skips
     * the existing expenses table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drop and recreate
        db.execSQL("DROP TABLE IF EXISTS bill_items")
        db.execSQL("DROP TABLE IF EXISTS bills")
        db.execSQL("DROP TABLE IF EXISTS order_items")
        db.execSQL("DROP TABLE IF EXISTS orders")
        db.execSQL("DROP TABLE IF EXISTS menu_items")
        db.execSQL("DROP TABLE IF EXISTS tables")
        // Recreates the dropped tables and reseeds the 12 tables and the default menu.
        onCreate(db)
    }

    /**
     * Fills a new database with tables numbered 1 to 12 and a starter menu. Only onCreate calls
     * it, so it always runs on a fresh or just-wiped schema where the UNIQUE number and code
     * columns cannot clash.
     */
    private fun seedDefaultData(db: SQLiteDatabase) {
        // Seed 12 default tables
        for (i in 1..12) {
            // Each table is named with its number in English and Marathi; for example i = 3 gives
            // "Table 3 (टेबल 3)".
            val values = ContentValues().apply {
                put("number", i)
                put("name", "Table $i (टेबल $i)")
                put("status", TableStatus.AVAILABLE.rawValue)
            }
            db.insert("tables", null, values)
        }

        // Seed default menu items
        val defaultMenu = listOf(
            // --- THALIS (No Half Option) ---
            MenuItem(code = 101, nameEn = "Sunrise Special Mutton Thali", nameMr = "सनराइज स्पेशल मटण थाळी", category = "थाळी (Thali)", type = MenuItemType.NON_VEG, priceHalf = null, priceFull = 380.0),
            MenuItem(code = 102, nameEn = "Gavran Chicken Thali", nameMr = "गावरान चिकन थाळी", category = "थाळी (Thali)", type = MenuItemType.NON_VEG, priceHalf = null, priceFull = 320.0),
            MenuItem(code = 103, nameEn = "Special Chicken Thali", nameMr = "स्पेशल चिकन थाळी", category = "थाळी (Thali)", type = MenuItemType.NON_VEG, priceHalf = null, priceFull = 280.0),
            MenuItem(code = 104, nameEn = "Special Veg Thali", nameMr = "स्पेशल व्हेज थाळी", category = "थाळी (Thali)", type = MenuItemType.VEG, priceHalf = null, priceFull = 200.0),
            MenuItem(code = 105, nameEn = "Pithla Bhakri Special Thali", nameMr = "पिठलं भाकरी स्पेशल थाळी", category = "थाळी (Thali)", type = MenuItemType.VEG, priceHalf = null, priceFull = 160.0),

            // --- MUTTON GRAVY (Half/Full Options) ---
            MenuItem(code = 201, nameEn = "Sunrise Mutton Handi", nameMr = "सनराइज मटण हांडी", category = "मटण (Mutton)", type = MenuItemType.NON_VEG, priceHalf = 450.0, priceFull = 850.0),
            MenuItem(code = 202, nameEn = "Mutton Sukka Masala", nameMr = "मटण सुक्का मसाला", category = "मटण (Mutton)", type = MenuItemType.NON_VEG, priceHalf = 220.0, priceFull = 400.0),
            MenuItem(code = 203, nameEn = "Mutton Rassa Kolhapuri", nameMr = "मटण रस्सा कोल्हापुरी", category = "मटण (Mutton)", type = MenuItemType.NON_VEG, priceHalf = 200.0, priceFull = 380.0),
            MenuItem(code = 204, nameEn = "Vajri Fry (Mutton Boti)", nameMr = "वजरी फ्राय", category = "मटण (Mutton)", type = MenuItemType.NON_VEG, priceHalf = 130.0, priceFull = 240.0),

            // --- CHICKEN GRAVY (Half/Full Options) ---
            MenuItem(code = 301, nameEn = "Gavran Chicken Handi", nameMr = "गावरान चिकन हांडी", category = "चिकन (Chicken)", type = MenuItemType.NON_VEG, priceHalf = 380.0, priceFull = 720.0),
            MenuItem(code = 302, nameEn = "Chicken Sukka", nameMr = "चिकन सुक्का", category = "चिकन (Chicken)", type = MenuItemType.NON_VEG, priceHalf = 170.0, priceFull = 310.0),
            MenuItem(code = 303, nameEn = "Chicken Masala Fry", nameMr = "चिकन मसाला फ्राय", category = "चिकन (Chicken)", type = MenuItemType.NON_VEG, priceHalf = 160.0, priceFull = 300.0),
            MenuItem(code = 304, nameEn = "Chicken Kolhapuri Rassa", nameMr = "चिकन कोल्हापुरी रस्सा", category = "चिकन (Chicken)", type = MenuItemType.NON_VEG, priceHalf = 150.0, priceFull = 280.0),

            // --- BREADS (Full Only) ---
            MenuItem(code = 401, nameEn = "Jowar Bhakri", nameMr = "ज्वारी भाकरी (गरमागरम)", category = "रोटी / भाकरी (Breads)", type = MenuItemType.VEG, priceHalf = null, priceFull = 25.0),
            MenuItem(code = 402, nameEn = "Bajra Bhakri (Til wali)", nameMr = "बाजरी भाकरी (तीळ लावलेली)", category = "रोटी / भाकरी (Breads)", type = MenuItemType.VEG, priceHalf = null, priceFull = 25.0),
            MenuItem(code = 403, nameEn = "Chapati / Roti", nameMr = "चपाती", category = "रोटी / भाकरी (Breads)", type = MenuItemType.VEG, priceHalf = null, priceFull = 15.0),
            MenuItem(code = 404, nameEn = "Butter Roti", nameMr = "बटर रोटी", category = "रोटी / भाकरी (Breads)", type = MenuItemType.VEG, priceHalf = null, priceFull = 20.0),
            
            // --- RICE (Half/Full Options) ---
            MenuItem(code = 501, nameEn = "Indrayani Steamed Rice", nameMr = "इंद्रायणी गरम भात", category = "राईस (Rice)", type = MenuItemType.VEG, priceHalf = 60.0, priceFull = 110.0),
            MenuItem(code = 502, nameEn = "Jeera Rice", nameMr = "जिरा राईस", category = "राईस (Rice)", type = MenuItemType.VEG, priceHalf = 70.0, priceFull = 130.0),
            MenuItem(code = 503, nameEn = "Mutton Dum Biryani", nameMr = "मटण दम बिर्याणी", category = "राईस (Rice)", type = MenuItemType.NON_VEG, priceHalf = 200.0, priceFull = 360.0),
            MenuItem(code = 504, nameEn = "Chicken Dum Biryani", nameMr = "चिकन दम बिर्याणी", category = "राईस (Rice)", type = MenuItemType.NON_VEG, priceHalf = 160.0, priceFull = 300.0),

            // --- SIDES, DRINKS & ETCS ---
            MenuItem(code = 601, nameEn = "Solkadhi Glass", nameMr = "सोलकढी (कोकम)", category = "पेये / अवांतर (Drinks)", type = MenuItemType.VEG, priceHalf = null, priceFull = 40.0),
            MenuItem(code = 602, nameEn = "Tambada Rassa Bowl", nameMr = "तांबडा रस्सा वाटी", category = "पेये / अवांतर (Drinks)", type = MenuItemType.NON_VEG, priceHalf = null, priceFull = 30.0),
            MenuItem(code = 603, nameEn = "Pandhara Rassa Bowl", nameMr = "पांढरा रस्सा वाटी", category = "पेये / अवांतर (Drinks)", type = MenuItemType.NON_VEG, priceHalf = null, priceFull = 30.0),
            MenuItem(code = 604, nameEn = "Roasted Papad", nameMr = "भाजलेला पापड", category = "पेये / अवांतर (Drinks)", type = MenuItemType.VEG, priceHalf = null, priceFull = 20.0),
            MenuItem(code = 605, nameEn = "Fried Masala Papad", nameMr = "तळलेला मसाला पापड", category = "पेये / अवांतर (Drinks)", type = MenuItemType.VEG, priceHalf = null, priceFull = 35.0),
            MenuItem(code = 606, nameEn = "Taak (Masala Buttermilk)", nameMr = "मसाला ताक", category = "पेये / अवांतर (Drinks)", type = MenuItemType.VEG, priceHalf = null, priceFull = 30.0)
        )

        // Menu codes are grouped by hundreds per category (100s thalis, 200s mutton, up to 600s
        // sides and drinks), and code is UNIQUE, so a new seed item needs an unused code. Items
        // without a half portion carry priceHalf = null, which put stores as SQL NULL and
        // getAllMenuItems reads back as null.
        defaultMenu.forEach { item ->
            val values = ContentValues().apply {
                put("code", item.code)
                put("name_en", item.nameEn)
                put("name_mr", item.nameMr)
                put("category", item.category)
                put("type", item.type.rawValue)
                put("price_half", item.priceHalf)
                put("price_full", item.priceFull)
                // Availability is taken from each item's isAvailable value and stored as 1 or 0.
                put("is_available", if (item.isAvailable) 1 else 0)
            }
            db.insert("menu_items", null, values)
        }
    }

    // ==========================================
    // UTILITY METHODS
    // ==========================================

    private fun getCurrentDateTimeString(): String {
        // Year-first, zero-padded fields make these strings sort in time order, which the text
        // comparisons in the report methods rely on; Locale.US keeps their digits ASCII whatever
        // the device's language. A new SimpleDateFormat is built per call because the class keeps
        // mutable state and is not thread-safe.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return sdf.format(Date())
    }

    private fun getTodayDatePrefix(): String {
        // Date-only prefix of the same format; report methods append " 00:00:00" to it or compare
        // expense_date with it, and a blank expense date is stored as it.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(Date())
    }

    // ==========================================
    // TABLE QUERIES
    // ==========================================

    fun getAllTablesWithSummary(): List<TableItem> {
        // Builds one TableItem per table, ordered by table number, with status, running total and
        // item counts derived from that table's active order. It runs one query for the order and
        // one for its items per table, so 12 tables take up to 25 queries.
        val db = readableDatabase
        val tables = mutableListOf<TableItem>()
        
        val cursor = db.rawQuery("SELECT id, number, name, status FROM tables ORDER BY number ASC", null)
        cursor.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                val number = c.getInt(1)
                val name = c.getString(2)
                
                // 1. Check active order
                var activeOrderId: Long? = null
                // LIMIT 1 takes a single active order; getOrCreateActiveOrder reuses an existing
                // active order before inserting one, so a table normally has at most one.
                val orderCursor = db.rawQuery("SELECT id FROM orders WHERE table_id = ? AND order_status = 'active' LIMIT 1", arrayOf(id.toString()))
                orderCursor.use { oc ->
                    if (oc.moveToNext()) {
                        activeOrderId = oc.getLong(0)
                    }
                }
                
                // 2. Calculate summary
                var computedStatus = TableStatus.AVAILABLE
                // Counts are in units of quantity, not rows: a row with quantity 3 adds 3. Without
                // an active order everything stays at zero and the status stays AVAILABLE.
                var total = 0.0
                var printedCount = 0
                var unprintedCount = 0
                
                if (activeOrderId != null) {
                    val itemsCursor = db.rawQuery(
                        "SELECT price, quantity, is_kot_printed FROM order_items WHERE order_id = ?",
                        arrayOf(activeOrderId.toString())
                    )
                    itemsCursor.use { ic ->
                        while (ic.moveToNext()) {
                            val price = ic.getDouble(0)
                            val qty = ic.getInt(1)
                            val printed = ic.getInt(2) == 1
                            
                            // The total sums price times quantity over printed and unprinted rows
                            // alike, so the amount includes items not yet marked printed.
                            total += price * qty
                            if (printed) {
                                printedCount += qty
                            } else {
                                unprintedCount += qty
                            }
                        }
                    }
                    
                    // No item rows leaves AVAILABLE even when an active order exists; any
                    // unprinted quantity gives OCCUPIED; everything printed gives BILLING.
                    // Example: 2 printed at 150 plus 1 unprinted at 25 gives total 325,
                    // printedCount 2, unprintedCount 1 and OCCUPIED; after markKotPrinted the same
                    // order shows BILLING.
                    if (printedCount > 0 || unprintedCount > 0) {
                        computedStatus = if (unprintedCount > 0) {
                            TableStatus.OCCUPIED
                        } else {
                            TableStatus.BILLING
                        }
                    }
                }
                
                // activeOrderId is null for a table with no active order, and total and counts are
                // then zero.
                tables.add(TableItem(
                    id = id,
                    number = number,
                    name = name,
                    status = computedStatus, // Use the dynamically calculated status
                    totalAmount = total,
                    printedCount = printedCount,
                    pendingCount = unprintedCount,
                    activeOrderId = activeOrderId
                ))
            }
        }
        return tables
    }

    /**
     * number is UNIQUE, so a duplicate is skipped by CONFLICT_IGNORE, insertWithOnConflict returns
     * -1 and this returns false; any other insert failure also gives false.
     */
    fun addTable(number: Int, name: String): Boolean {
        val db = writableDatabase
        val values = ContentValues().apply {
            put("number", number)
            put("name", name)
            put("status", TableStatus.AVAILABLE.rawValue)
        }
        return db.insertWithOnConflict("tables", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1L
    }

    /**
     * Refuses, returning false, to delete a table that still has an active order; only active
     * orders block deletion.
     */
    fun deleteTable(tableId: Long): Boolean {
        val db = writableDatabase
        // Check if there is a pending order
        db.rawQuery("SELECT id FROM orders WHERE table_id = ? AND order_status = 'active'", arrayOf(tableId.toString())).use { c ->
            if (c.moveToNext()) {
                return false // Cannot delete table with active order
            }
        }
        // True only when a row with this id was actually removed.
        return db.delete("tables", "id = ?", arrayOf(tableId.toString())) > 0
    }

    // ==========================================
    // ORDER & ORDER ITEMS QUERIES
    // ==========================================

    fun getOrCreateActiveOrder(tableId: Long): Order {
        // Returns the table's active order if one exists, otherwise inserts a new one. Calling it
        // twice for a table returns the same order until settleBill marks it completed. The
        // writable handle is taken up front because the second path writes.
        val db = writableDatabase
        
        // Find existing active order
        db.rawQuery("SELECT id, table_id, order_status, created_at, updated_at FROM orders WHERE table_id = ? AND order_status = 'active' LIMIT 1", arrayOf(tableId.toString())).use { c ->
            if (c.moveToNext()) {
                // Returning from inside use still closes the cursor, since use closes it in a
                // finally block.
                return Order(
                    id = c.getLong(0),
                    tableId = c.getLong(1),
                    orderStatus = OrderStatus.fromString(c.getString(2)),
                    createdAt = c.getString(3),
                    updatedAt = c.getString(4)
                )
            }
        }
        
        // Create new active order
        val now = getCurrentDateTimeString()
        val values = ContentValues().apply {
            put("table_id", tableId)
            put("order_status", OrderStatus.ACTIVE.rawValue)
            put("created_at", now)
            put("updated_at", now)
        }
        // insert returns the new row id, or -1 on failure, which becomes the returned Order's id;
        // created_at and updated_at share one timestamp.
        val id = db.insert("orders", null, values)
        
        return Order(id, tableId, OrderStatus.ACTIVE, now, now)
    }

    /**
     * Rows come back in insertion order by id, so items appear in the order they were first added,
     * and a merged quantity keeps its row's original position.
     */
    fun getOrderItems(orderId: Long): List<OrderItem> {
        val db = readableDatabase
        val items = mutableListOf<OrderItem>()
        db.rawQuery(
            "SELECT id, order_id, menu_item_id, name, portion, price, quantity, is_kot_printed FROM order_items WHERE order_id = ? ORDER BY id ASC",
            arrayOf(orderId.toString())
        ).use { c ->
            while (c.moveToNext()) {
                // is_kot_printed 1 maps to true; any other value, including 0, maps to false.
                items.add(
                    OrderItem(
                        id = c.getLong(0),
                        orderId = c.getLong(1),
                        menuItemId = c.getLong(2),
                        name = c.getString(3),
                        portion = Portion.fromString(c.getString(4)),
                        price = c.getDouble(5),
                        quantity = c.getInt(6),
                        isKotPrinted = c.getInt(7) == 1
                    )
                )
            }
        }
        return items
    }

    /**
     * Adds one unit of a menu item to the order, either merging into an existing unprinted row for
     * the same item and portion or inserting a new row with quantity 1. It always touches the
     * order's updated_at afterwards.
     */
    fun addItemToOrder(orderId: Long, menuItem: MenuItem, portion: Portion) {
        val db = writableDatabase
        // Half price is used only when HALF is asked for and the item has a half price; otherwise
        // the full price is charged. Example: HALF of an item priced 200/380 stores 200, while
        // HALF of a thali with priceHalf null stores its full 380.
        val price = if (portion == Portion.HALF && menuItem.priceHalf != null) menuItem.priceHalf else menuItem.priceFull
        // The stored name joins both languages, e.g. "Jeera Rice / जिरा राईस", and settleBill
        // later copies it unchanged into bill_items.
        val name = "${menuItem.nameEn} / ${menuItem.nameMr}"
        
        // Find matching item that has not been KOT printed yet
        var existingItemId: Long? = null
        var existingQty = 0
        // Matching requires is_kot_printed = 0, so rows already marked printed are never
        // increased: a unit added after printing gets its own new row, keeping printed and
        // unprinted counts separate. The key is order, menu item and portion together, so the half
        // and full portions of one dish are separate rows.
        db.rawQuery(
            "SELECT id, quantity FROM order_items WHERE order_id = ? AND menu_item_id = ? AND portion = ? AND is_kot_printed = 0 LIMIT 1",
            arrayOf(orderId.toString(), menuItem.id.toString(), portion.rawValue)
        ).use { c ->
            if (c.moveToNext()) {
                existingItemId = c.getLong(0)
                existingQty = c.getInt(1)
            }
        }
        
        if (existingItemId != null) {
            // Update quantity
            val values = ContentValues().apply {
                // Merging adds 1 and keeps the row's stored price, so a menu price changed since
                // the row was created does not apply to the merged unit.
                put("quantity", existingQty + 1)
            }
            db.update("order_items", values, "id = ?", arrayOf(existingItemId.toString()))
        } else {
            // New item entry
            val values = ContentValues().apply {
                put("order_id", orderId)
                put("menu_item_id", menuItem.id)
                put("name", name)
                put("portion", portion.rawValue)
                put("price", price)
                put("quantity", 1)
                put("is_kot_printed", 0)
            }
            db.insert("order_items", null, values)
        }
        
        // Touch updated_at
        updateOrderTimestamp(db, orderId)
    }

    /**
     * Sets an exact quantity on one row; zero or a negative value removes the row instead, so a
     * quantity below 1 is never stored. It changes neither the printed flag nor the order's
     * updated_at.
     */
    fun updateOrderItemQuantity(orderItemId: Long, newQuantity: Int) {
        val db = writableDatabase
        if (newQuantity <= 0) {
            db.delete("order_items", "id = ?", arrayOf(orderItemId.toString()))
        } else {
            val values = ContentValues().apply {
                put("quantity", newQuantity)
            }
            db.update("order_items", values, "id = ?", arrayOf(orderItemId.toString()))
        }
    }

    /**
     * Deletes one row by id whatever its printed state. The order itself stays even when left with
     * no items, and getAllTablesWithSummary then shows the table as AVAILABLE.
     */
    fun removeOrderItem(orderItemId: Long) {
        val db = writableDatabase
        db.delete("order_items", "id = ?", arrayOf(orderItemId.toString()))
    }

    /**
     * Marks every unprinted row of the order as printed in one UPDATE and returns how many rows
     * changed, so 0 means nothing new was pending. Rows already printed are excluded by the WHERE
     * clause and not counted. The order's updated_at is touched even when no rows change.
     */
    fun markKotPrinted(orderId: Long): Int {
        val db = writableDatabase
        val values = ContentValues().apply {
            put("is_kot_printed", 1)
        }
        val changed = db.update("order_items", values, "order_id = ? AND is_kot_printed = 0", arrayOf(orderId.toString()))
        
        updateOrderTimestamp(db, orderId)
        return changed
    }

    /**
     * Takes the caller's database handle so the timestamp is written on the same connection as the
     * change it records.
     */
    private fun updateOrderTimestamp(db: SQLiteDatabase, orderId: Long) {
        val values = ContentValues().apply {
            put("updated_at", getCurrentDateTimeString())
        }
        db.update("orders", values, "id = ?", arrayOf(orderId.toString()))
    }

    // ==========================================
    // BILLING AND SETTLEMENT QUERIES
    // ==========================================

    fun settleBill(
        tableId: Long,
        orderId: Long,
        subtotal: Double,
        discount: Double,
        grandTotal: Double,
        paymentMode: PaymentMode
    ): BillWithDetails {
        // Turns an open order into a bill and frees the table. The amounts are stored as passed in
        // and are not recomputed from the items, so the caller must derive subtotal, discount and
        // grandTotal consistently. If any step throws before setTransactionSuccessful,
        // endTransaction in the finally block rolls back the bill, its lines and the order and
        // table updates together.
        val db = writableDatabase
        db.beginTransaction()
        try {
            // One timestamp serves as both the bill's created_at and the order's updated_at.
            val now = getCurrentDateTimeString()
            
            // Create bill number (e.g. JM-1765432100000)
            val billNumber = "JM-${System.currentTimeMillis()}"
            
            // 1. Insert Bill
            val billValues = ContentValues().apply {
                // The bill number is the whole millisecond clock, so numbers do not repeat as a
                // shorter part of the clock would.
                put("bill_number", billNumber)
                put("table_id", tableId)
                put("subtotal", subtotal)
                put("discount", discount)
                put("grand_total", grandTotal)
                put("payment_mode", paymentMode.rawValue)
                put("created_at", now)
            }
            // The bill row goes in first because its new id is the bill_id that every bill_items
            // row needs. A refused insert throws, so the whole settlement rolls back.
            val billId = db.insertOrThrow("bills", null, billValues)
            
            // 2. Fetch active order items
            val orderItems = getOrderItems(orderId)
            
            // 3. Insert Bill Items
            orderItems.forEach { item ->
                val itemValues = ContentValues().apply {
                    // Each order item becomes a bill line with its name, portion, price and
                    // quantity copied, so the bill stays fixed if menu or order rows change later;
                    // the line total comes from the item's total.
                    put("bill_id", billId)
                    put("name", item.name)
                    put("portion", item.portion.rawValue)
                    put("price", item.price)
                    put("quantity", item.quantity)
                    put("total", item.total)
                }
                db.insert("bill_items", null, itemValues)
            }
            
            // 4. Update Order status to completed
            val orderValues = ContentValues().apply {
                // Marking the order completed is what stops getOrCreateActiveOrder and
                // getAllTablesWithSummary from finding it, so the next order for this table starts
                // fresh.
                put("order_status", OrderStatus.COMPLETED.rawValue)
                put("updated_at", now)
            }
            db.update("orders", orderValues, "id = ?", arrayOf(orderId.toString()))
            
            // 5. Free up the table!
            val tableValues = ContentValues().apply {
                // Resets the stored status column; the status shown by getAllTablesWithSummary is
                // derived from active orders and becomes AVAILABLE once this order is completed.
                put("status", TableStatus.AVAILABLE.rawValue)
            }
            db.update("tables", tableValues, "id = ?", arrayOf(tableId.toString()))
            
            // Falls back to table number 0 when no tables row has this id.
            val tableNumber = db.rawQuery("SELECT number FROM tables WHERE id = ?", arrayOf(tableId.toString())).use {
                if (it.moveToNext()) it.getInt(0) else 0
            }
            
            // Only after this call does endTransaction commit; the returned objects are built
            // afterwards from values already in memory.
            db.setTransactionSuccessful()
            
            // The returned items still carry their order_items ids and order id, unlike the lines
            // rebuilt by getBills.
            val bill = Bill(billId, billNumber, tableId, subtotal, discount, grandTotal, paymentMode, now)
            return BillWithDetails(bill, tableNumber, orderItems)
        } finally {
            db.endTransaction()
        }
    }

    // ==========================================
    // MENU QUERIES
    // ==========================================

    fun getAllMenuItems(): List<MenuItem> {
        // Sorted by category text and then by code within each category, so groups follow category
        // name order, not code order.
        val db = readableDatabase
        val items = mutableListOf<MenuItem>()
        db.rawQuery("SELECT id, code, name_en, name_mr, category, type, price_half, price_full, is_available FROM menu_items ORDER BY category ASC, code ASC", null).use { c ->
            while (c.moveToNext()) {
                // isNull is checked for price_half because getDouble gives 0.0 for NULL, which
                // would turn "no half portion" into a zero price.
                items.add(
                    MenuItem(
                        id = c.getLong(0),
                        code = c.getInt(1),
                        nameEn = c.getString(2),
                        nameMr = c.getString(3),
                        category = c.getString(4),
                        type = MenuItemType.fromString(c.getString(5)),
                        priceHalf = if (c.isNull(6)) null else c.getDouble(6),
                        priceFull = c.getDouble(7),
                        isAvailable = c.getInt(8) == 1
                    )
                )
            }
        }
        return items
    }

    /**
     * Distinct category strings in text order; categories exist only as values on menu items, so a
     * category disappears when its last item is deleted.
     */
    fun getMenuCategories(): List<String> {
        val db = readableDatabase
        val cats = mutableListOf<String>()
        db.rawQuery("SELECT DISTINCT category FROM menu_items ORDER BY category ASC", null).use { c ->
            while (c.moveToNext()) {
                cats.add(c.getString(0))
            }
        }
        return cats
    }

    /**
     * Insert keyed by the UNIQUE code: CONFLICT_REPLACE deletes any existing row with the same
     * code and inserts this one, which gets a fresh id since id is not put. Returns false only
     * when the insert fails.
     */
    fun insertMenuItem(item: MenuItem): Boolean {
        val db = writableDatabase
        val values = ContentValues().apply {
            put("code", item.code)
            put("name_en", item.nameEn)
            put("name_mr", item.nameMr)
            put("category", item.category)
            put("type", item.type.rawValue)
            put("price_half", item.priceHalf)
            put("price_full", item.priceFull)
            put("is_available", if (item.isAvailable) 1 else 0)
        }
        return db.insertWithOnConflict("menu_items", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1L
    }

    /**
     * Rewrites every column, code included, of the row whose id matches item.id; returns false
     * when no row has that id.
     */
    fun updateMenuItem(item: MenuItem): Boolean {
        val db = writableDatabase
        val values = ContentValues().apply {
            put("code", item.code)
            put("name_en", item.nameEn)
            put("name_mr", item.nameMr)
            put("category", item.category)
            put("type", item.type.rawValue)
            put("price_half", item.priceHalf)
            put("price_full", item.priceFull)
            put("is_available", if (item.isAvailable) 1 else 0)
        }
        return db.update("menu_items", values, "id = ?", arrayOf(item.id.toString())) > 0
    }

    /**
     * Changes only the availability flag; returns false when no row matches the id.
     */
    fun toggleMenuItemAvailability(id: Long, isAvailable: Boolean): Boolean {
        val db = writableDatabase
        val values = ContentValues().apply {
            put("is_available", if (isAvailable) 1 else 0)
        }
        return db.update("menu_items", values, "id = ?", arrayOf(id.toString())) > 0
    }

    /**
     * Removes the menu row; existing order_items and bill_items keep their copied name and price.
     */
    fun deleteMenuItem(id: Long): Boolean {
        val db = writableDatabase
        return db.delete("menu_items", "id = ?", arrayOf(id.toString())) > 0
    }

    // ==========================================
    // REPORTS AND BILL HISTORY QUERIES
    // ==========================================

    fun getSalesSummary(startDate: String? = null): DailySalesSummary {
        // Totals bills created at or after startDate, or all bills when it is null, with no upper
        // bound. startDate is compared as text against created_at, so it should use the
        // "yyyy-MM-dd HH:mm:ss" shape; a date-only string also works, since it sorts before every
        // time on that day.
        val db = readableDatabase
        // args is null when there is no filter, because the unfiltered query has no placeholders
        // to bind.
        val args = if (startDate != null) arrayOf(startDate) else null
        
        val query = if (startDate != null) {
            "SELECT grand_total, payment_mode FROM bills WHERE created_at >= ?"
        } else {
            "SELECT grand_total, payment_mode FROM bills"
        }
        
        var totalSales = 0.0
        var cashSales = 0.0
        var upiSales = 0.0
        var cardSales = 0.0
        var totalBills = 0
        
        db.rawQuery(query, args).use { c ->
            while (c.moveToNext()) {
                val amount = c.getDouble(0)
                val mode = PaymentMode.fromString(c.getString(1))
                
                // Example: bills of 500 CASH, 300 UPI and 200 SPLIT give totalSales 1000,
                // cashSales 700, upiSales 300, cardSales 0 and totalBills 3, so the mode sums add
                // up to totalSales.
                totalSales += amount
                totalBills++
                
                when (mode) {
                    PaymentMode.CASH -> cashSales += amount
                    PaymentMode.UPI -> upiSales += amount
                    PaymentMode.CARD -> cardSales += amount
                    // SPLIT has no bucket of its own, and its whole amount goes to cash.
                    PaymentMode.SPLIT -> {
                        // Split bills are counted as cash
                        cashSales += amount
                    }
                }
            }
        }
        
        return DailySalesSummary(totalSales, cashSales, upiSales, cardSales, totalBills)
    }

    /**
     * Bills from today's local midnight onward, using the device date from getTodayDatePrefix.
     */
    fun getDailySalesSummary(): DailySalesSummary {
        val today = getTodayDatePrefix()
        return getSalesSummary("$today 00:00:00")
    }

    /**
     * Returns bills newest first by id, each with its lines from bill_items. The inner JOIN with
     * tables leaves out any bill whose table row no longer exists, and tNum is the table's current
     * number. One extra query runs per bill.
     */
    fun getBills(startDate: String? = null): List<BillWithDetails> {
        val db = readableDatabase
        val bills = mutableListOf<BillWithDetails>()
        
        // Same null-or-one-argument pattern and text comparison as getSalesSummary.
        val args = if (startDate != null) arrayOf(startDate) else null
        
        val query = if (startDate != null) {
            """
                SELECT b.id, b.bill_number, b.table_id, b.subtotal, b.discount, b.grand_total, b.payment_mode, b.created_at, t.number
                FROM bills b
                JOIN tables t ON b.table_id = t.id
                WHERE b.created_at >= ?
                ORDER BY b.id DESC
            """.trimIndent()
        } else {
            """
                SELECT b.id, b.bill_number, b.table_id, b.subtotal, b.discount, b.grand_total, b.payment_mode, b.created_at, t.number
                FROM bills b
                JOIN tables t ON b.table_id = t.id
                ORDER BY b.id DESC
            """.trimIndent()
        }
        
        db.rawQuery(query, args).use { c ->
            while (c.moveToNext()) {
                val bId = c.getLong(0)
                val bNumber = c.getString(1)
                val tid = c.getLong(2)
                val sub = c.getDouble(3)
                val disc = c.getDouble(4)
                val gt = c.getDouble(5)
                val pMode = PaymentMode.fromString(c.getString(6))
                val createdAt = c.getString(7)
                val tNum = c.getInt(8)
                
                val bill = Bill(bId, bNumber, tid, sub, disc, gt, pMode, createdAt)
                
                // Fetch details for each bill
                val items = mutableListOf<OrderItem>()
                // Bill lines are rebuilt as OrderItem with orderId and menuItemId set to 0 and
                // isKotPrinted true, because bill_items keeps no link back to the order or the
                // menu.
                db.rawQuery(
                    "SELECT id, name, portion, price, quantity FROM bill_items WHERE bill_id = ?",
                    arrayOf(bId.toString())
                ).use { itemCursor ->
                    while (itemCursor.moveToNext()) {
                        items.add(
                            OrderItem(
                                id = itemCursor.getLong(0),
                                orderId = 0L,
                                menuItemId = 0L,
                                name = itemCursor.getString(1),
                                portion = Portion.fromString(itemCursor.getString(2)),
                                price = itemCursor.getDouble(3),
                                quantity = itemCursor.getInt(4),
                                isKotPrinted = true
                            )
                        )
                    }
                }
                
                bills.add(BillWithDetails(bill, tNum, items))
            }
        }
        
        return bills
    }

    /**
     * Today's bills from local midnight onward, newest first.
     */
    fun getTodayBills(): List<BillWithDetails> {
        val today = getTodayDatePrefix()
        return getBills("$today 00:00:00")
    }

    // ==========================================
    // HOTEL SETTINGS QUERIES
    // ==========================================

    fun getHotelConfig(): HotelConfig {
        // The writable handle is needed even for this read because the settings table may have to
        // be created or altered first.
        val db = writableDatabase
        
        // Create hotel_settings table if missing
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS hotel_settings (
                id INTEGER PRIMARY KEY,
                name_en TEXT NOT NULL,
                name_mr TEXT NOT NULL,
                tagline_en TEXT NOT NULL,
                tagline_mr TEXT NOT NULL,
                address TEXT NOT NULL,
                phone TEXT NOT NULL,
                fssai TEXT,
                gstin TEXT,
                header_blessing TEXT,
                footer_note TEXT,
                upi_id TEXT,
                default_gst_percent REAL DEFAULT 5.0,
                language TEXT DEFAULT 'mr',
                theme_color TEXT DEFAULT 'maroon'
            )
        """.trimIndent())

        // Add columns that may be missing; fails harmlessly when they already exist
        try { db.execSQL("ALTER TABLE hotel_settings ADD COLUMN language TEXT DEFAULT 'mr'") } catch (e: Exception) {}
        // Each ALTER adds a column to a settings table that was created without it; when the
        // column already exists SQLite throws and the empty catch ignores it, so both lines can
        // run on every call.
        try { db.execSQL("ALTER TABLE hotel_settings ADD COLUMN theme_color TEXT DEFAULT 'maroon'") } catch (e: Exception) {}

        // Settings live in a single row with id 1, the id saveHotelConfig writes.
        db.rawQuery("SELECT name_en, name_mr, tagline_en, tagline_mr, address, phone, fssai, gstin, header_blessing, footer_note, upi_id, default_gst_percent, language, theme_color FROM hotel_settings WHERE id = 1", null).use { c ->
            if (c.moveToNext()) {
                // getString returns null for NULL text columns, so the ?: fallbacks apply; the
                // REAL column and the two added columns use isNull explicitly to pick their
                // defaults.
                return HotelConfig(
                    id = 1L,
                    nameEn = c.getString(0) ?: "Sunrise Dhaba",
                    nameMr = c.getString(1) ?: "सनराइज ढाबा",
                    taglineEn = c.getString(2) ?: "Special Mutton & Chicken Thali",
                    taglineMr = c.getString(3) ?: "स्पेशल मटण व चिकन थाळी",
                    address = c.getString(4) ?: "मुख्य रस्ता, नमुना गाव",
                    phone = c.getString(5) ?: "9876543210",
                    fssai = c.getString(6) ?: "",
                    gstin = c.getString(7) ?: "",
                    headerBlessing = c.getString(8) ?: "|| श्री गणेशाय नमः ||",
                    footerNote = c.getString(9) ?: "पुन्हा भेट द्या! धन्यवाद! 🙏",
                    upiId = c.getString(10) ?: "",
                    defaultGstPercent = if (c.isNull(11)) 5.0 else c.getDouble(11),
                    language = if (c.isNull(12)) "mr" else c.getString(12),
                    themeColor = if (c.isNull(13)) "maroon" else c.getString(13)
                )
            }
        }
        
        // Insert default if no settings row exists
        val defaultConfig = HotelConfig()
        // With no row yet, the defaults from HotelConfig() are written once and returned, so later
        // calls read them back from the table.
        saveHotelConfig(defaultConfig)
        return defaultConfig
    }

    /**
     * Creates and migrates the table itself so it works even when getHotelConfig was never called.
     * CONFLICT_REPLACE on the fixed id 1 overwrites the previous row, keeping one settings row.
     * Returns false only when the write fails.
     */
    fun saveHotelConfig(config: HotelConfig): Boolean {
        val db = writableDatabase
        
        // Safety check: ensure table and columns exist before writing
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS hotel_settings (
                id INTEGER PRIMARY KEY,
                name_en TEXT NOT NULL,
                name_mr TEXT NOT NULL,
                tagline_en TEXT NOT NULL,
                tagline_mr TEXT NOT NULL,
                address TEXT NOT NULL,
                phone TEXT NOT NULL,
                fssai TEXT,
                gstin TEXT,
                header_blessing TEXT,
                footer_note TEXT,
                upi_id TEXT,
                default_gst_percent REAL DEFAULT 5.0,
                language TEXT DEFAULT 'mr',
                theme_color TEXT DEFAULT 'maroon'
            )
        """.trimIndent())
        
        // Same tolerant column adds as in getHotelConfig.
        try { db.execSQL("ALTER TABLE hotel_settings ADD COLUMN language TEXT DEFAULT 'mr'") } catch (e: Exception) {}
        try { db.execSQL("ALTER TABLE hotel_settings ADD COLUMN theme_color TEXT DEFAULT 'maroon'") } catch (e: Exception) {}

        val values = ContentValues().apply {
            // The fixed primary key 1 is what makes REPLACE overwrite the row rather than add
            // another.
            put("id", 1)
            put("name_en", config.nameEn)
            put("name_mr", config.nameMr)
            put("tagline_en", config.taglineEn)
            put("tagline_mr", config.taglineMr)
            put("address", config.address)
            put("phone", config.phone)
            put("fssai", config.fssai)
            put("gstin", config.gstin)
            put("header_blessing", config.headerBlessing)
            put("footer_note", config.footerNote)
            put("upi_id", config.upiId)
            put("default_gst_percent", config.defaultGstPercent)
            put("language", config.language)
            put("theme_color", config.themeColor)
        }
        return db.insertWithOnConflict("hotel_settings", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1L
    }

    // ==========================================
    // EXPENSES MANAGEMENT QUERIES
    // ==========================================

    private fun ensureExpensesTable(db: SQLiteDatabase) {
        // Called before every expense query so expense methods work even on a database whose
        // expenses table onCreate did not create; IF NOT EXISTS makes repeat calls do nothing.
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS expenses (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                title TEXT NOT NULL,
                category TEXT NOT NULL,
                amount REAL NOT NULL,
                expense_date TEXT NOT NULL,
                payment_mode TEXT NOT NULL DEFAULT 'CASH',
                notes TEXT,
                created_at TEXT NOT NULL
            )
        """.trimIndent())
    }

    /**
     * Returns the new row id, or -1 if the insert fails. A blank date falls back to today as
     * "yyyy-MM-dd", and a blank createdAt to the current full timestamp.
     */
    fun insertExpense(expense: ExpenseItem): Long {
        val db = writableDatabase
        ensureExpensesTable(db)
        val values = ContentValues().apply {
            put("title", expense.title)
            put("category", expense.category)
            put("amount", expense.amount)
            put("expense_date", if (expense.expenseDate.isBlank()) getTodayDatePrefix() else expense.expenseDate)
            // payment_mode stores the enum constant's name, which getExpenses reads back through
            // ExpensePaymentMode.fromString.
            put("payment_mode", expense.paymentMode.name)
            put("notes", expense.notes)
            put("created_at", if (expense.createdAt.isBlank()) getCurrentDateTimeString() else expense.createdAt)
        }
        return db.insert("expenses", null, values)
    }

    /**
     * Rewrites every editable column of the row with expense.id, leaving created_at untouched;
     * returns false if no row has that id. A blank date again becomes today.
     */
    fun updateExpense(expense: ExpenseItem): Boolean {
        val db = writableDatabase
        ensureExpensesTable(db)
        val values = ContentValues().apply {
            put("title", expense.title)
            put("category", expense.category)
            put("amount", expense.amount)
            put("expense_date", if (expense.expenseDate.isBlank()) getTodayDatePrefix() else expense.expenseDate)
            put("payment_mode", expense.paymentMode.name)
            put("notes", expense.notes)
        }
        return db.update("expenses", values, "id = ?", arrayOf(expense.id.toString())) > 0
    }

    /**
     * True only when a row was actually removed.
     */
    fun deleteExpense(id: Long): Boolean {
        val db = writableDatabase
        ensureExpensesTable(db)
        return db.delete("expenses", "id = ?", arrayOf(id.toString())) > 0
    }

    /**
     * Builds the WHERE clause from whichever filters are non-blank, joined with AND, adding each
     * value to args in the same order as its placeholder. Dates are compared as text, so they
     * should be "yyyy-MM-dd" like expense_date; both bounds are inclusive.
     */
    fun getExpenses(startDate: String? = null, endDate: String? = null, query: String? = null): List<ExpenseItem> {
        val db = readableDatabase
        ensureExpensesTable(db)
        val items = mutableListOf<ExpenseItem>()
        
        val clauses = mutableListOf<String>()
        val args = mutableListOf<String>()
        
        if (!startDate.isNullOrBlank()) {
            clauses.add("expense_date >= ?")
            args.add(startDate)
        }
        if (!endDate.isNullOrBlank()) {
            clauses.add("expense_date <= ?")
            args.add(endDate)
        }
        if (!query.isNullOrBlank()) {
            clauses.add("(title LIKE ? OR category LIKE ? OR notes LIKE ?)")
            // Search text is trimmed, wrapped in % and bound three times, once each for title,
            // category and notes. Example: " diesel " becomes "%diesel%" and matches if any of the
            // three contains it; a row whose notes are NULL can still match on title or category.
            // SQLite LIKE ignores case only for ASCII letters by default.
            val q = "%${query.trim()}%"
            args.add(q)
            args.add(q)
            args.add(q)
        }
        
        // With no filters the WHERE part is empty and every expense is returned; the order is
        // newest expense_date first, then newest id.
        val sql = "SELECT id, title, category, amount, expense_date, payment_mode, notes, created_at FROM expenses " +
            (if (clauses.isNotEmpty()) "WHERE " + clauses.joinToString(" AND ") else "") +
            " ORDER BY expense_date DESC, id DESC"
        
        // null rather than an empty array is passed when there are no placeholders.
        db.rawQuery(sql, if (args.isNotEmpty()) args.toTypedArray() else null).use { c ->
            while (c.moveToNext()) {
                // NULL notes and createdAt become empty strings.
                items.add(
                    ExpenseItem(
                        id = c.getLong(0),
                        title = c.getString(1),
                        category = c.getString(2),
                        amount = c.getDouble(3),
                        expenseDate = c.getString(4),
                        paymentMode = ExpensePaymentMode.fromString(c.getString(5)),
                        notes = c.getString(6) ?: "",
                        createdAt = c.getString(7) ?: ""
                    )
                )
            }
        }
        return items
    }

    /**
     * Sums expenses whose expense_date equals today's date exactly; SUM gives NULL when no rows
     * match, which the isNull check turns into 0.0.
     */
    fun getTodayExpensesTotal(): Double {
        val db = readableDatabase
        ensureExpensesTable(db)
        val today = getTodayDatePrefix()
        var total = 0.0
        db.rawQuery("SELECT SUM(amount) FROM expenses WHERE expense_date = ?", arrayOf(today)).use { c ->
            if (c.moveToNext() && !c.isNull(0)) {
                total = c.getDouble(0)
            }
        }
        return total
    }

    /**
     * Matches every expense_date starting with the current "yyyy-MM", covering the whole calendar
     * month; returns 0.0 when nothing matches.
     */
    fun getMonthExpensesTotal(): Double {
        val db = readableDatabase
        ensureExpensesTable(db)
        val sdf = SimpleDateFormat("yyyy-MM", Locale.US)
        val currentMonth = sdf.format(Date())
        var total = 0.0
        db.rawQuery("SELECT SUM(amount) FROM expenses WHERE expense_date LIKE ?", arrayOf("$currentMonth%")).use { c ->
            if (c.moveToNext() && !c.isNull(0)) {
                total = c.getDouble(0)
            }
        }
        return total
    }

    /**
     * Prefix match on created_at: a "yyyy-MM-dd" value covers every bill of that day, and a
     * shorter prefix such as "yyyy-MM" covers a month. Returns 0.0 when none match.
     */
    fun getSalesTotalForDate(dateStr: String): Double {
        val db = readableDatabase
        var total = 0.0
        db.rawQuery("SELECT SUM(grand_total) FROM bills WHERE created_at LIKE ?", arrayOf("$dateStr%")).use { c ->
            if (c.moveToNext() && !c.isNull(0)) {
                total = c.getDouble(0)
            }
        }
        return total
    }

    /**
     * Both dates are "yyyy-MM-dd"; the bounds become midnight of the start day and 23:59:59 of the
     * end day, so both days count in full. Passing the same date twice gives that one day's total.
     */
    fun getSalesTotalForRange(startDate: String, endDate: String): Double {
        val db = readableDatabase
        var total = 0.0
        db.rawQuery("SELECT SUM(grand_total) FROM bills WHERE created_at >= ? AND created_at <= ?", 
            arrayOf("$startDate 00:00:00", "$endDate 23:59:59")).use { c ->
            if (c.moveToNext() && !c.isNull(0)) {
                total = c.getDouble(0)
            }
        }
        return total
    }

    /**
     * Distinct expense categories in text order, skipping NULL or blank values.
     */
    fun getAllCustomCategories(): List<String> {
        val db = readableDatabase
        ensureExpensesTable(db)
        val list = mutableListOf<String>()
        db.rawQuery("SELECT DISTINCT category FROM expenses ORDER BY category ASC", null).use { c ->
            while (c.moveToNext()) {
                val cat = c.getString(0)
                if (!cat.isNullOrBlank()) {
                    list.add(cat)
                }
            }
        }
        return list
    }
}
