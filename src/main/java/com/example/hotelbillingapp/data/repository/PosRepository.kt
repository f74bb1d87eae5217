/*
 * Exposes the point-of-sale data layer (tables, orders, billing, menu, reports, hotel settings and
 * expenses) as suspend functions that move each blocking database call onto the IO dispatcher.
 * Nearly every method forwards its arguments unchanged to one DatabaseHelper call and returns that
 * result unchanged. Only the report and expense queries do their own work: they turn a period
 * choice into date strings from the current clock before querying. getExpenseSummary combines
 * several helper calls into one summary object.
 */
package com.example.hotelbillingapp.data.repository

import android.content.Context
import com.example.hotelbillingapp.data.db.DatabaseHelper
import com.example.hotelbillingapp.data.model.BillWithDetails
import com.example.hotelbillingapp.data.model.DailySalesSummary
import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod
import com.example.hotelbillingapp.data.model.ExpenseItem
import com.example.hotelbillingapp.data.model.ExpenseSummary
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.Order
import com.example.hotelbillingapp.data.model.OrderItem
import com.example.hotelbillingapp.data.model.PaymentMode
import com.example.hotelbillingapp.data.model.Portion
import com.example.hotelbillingapp.data.model.SalesPeriod
import com.example.hotelbillingapp.data.model.TableItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Central repository for all POS data operations.
 * Wraps DatabaseHelper and runs blocking DB calls on the IO dispatcher
 * so the UI/ViewModel layer can call suspend functions without blocking.
 */
class PosRepository(context: Context) {

    /**
     * Obtained through getInstance rather than a constructor, so every repository made from any
     * Context works through the one helper that getInstance returns.
     */
    private val dbHelper: DatabaseHelper = DatabaseHelper.getInstance(context)

    // ── Tables ─────────────────────────────────────────────────────────────

    suspend fun getTables(): List<TableItem> = withContext(Dispatchers.IO) {
        dbHelper.getAllTablesWithSummary()
    }

    suspend fun addTable(number: Int, name: String): Boolean = withContext(Dispatchers.IO) {
        dbHelper.addTable(number, name)
    }

    suspend fun deleteTable(tableId: Long): Boolean = withContext(Dispatchers.IO) {
        dbHelper.deleteTable(tableId)
    }

    // ── Orders ─────────────────────────────────────────────────────────────

    suspend fun getOrCreateActiveOrder(tableId: Long): Order = withContext(Dispatchers.IO) {
        // Whether the order is found or newly created is decided by the helper; callers always
        // receive an Order, never null.
        dbHelper.getOrCreateActiveOrder(tableId)
    }

    suspend fun getOrderItems(orderId: Long): List<OrderItem> = withContext(Dispatchers.IO) {
        dbHelper.getOrderItems(orderId)
    }

    suspend fun addItemToOrder(orderId: Long, menuItem: MenuItem, portion: Portion): Unit =
        withContext(Dispatchers.IO) {
            dbHelper.addItemToOrder(orderId, menuItem, portion)
        }

    suspend fun updateOrderItemQuantity(orderItemId: Long, newQuantity: Int): Unit =
        withContext(Dispatchers.IO) {
            dbHelper.updateOrderItemQuantity(orderItemId, newQuantity)
        }

    suspend fun removeOrderItem(orderItemId: Long): Unit = withContext(Dispatchers.IO) {
        dbHelper.removeOrderItem(orderItemId)
    }

    suspend fun markKotPrinted(orderId: Long): Int = withContext(Dispatchers.IO) {
        dbHelper.markKotPrinted(orderId)
    }

    // ── Billing ────────────────────────────────────────────────────────────

    suspend fun settleBill(
        tableId: Long,
        orderId: Long,
        subtotal: Double,
        discount: Double,
        grandTotal: Double,
        paymentMode: PaymentMode
    ): BillWithDetails? = withContext(Dispatchers.IO) {
        // The totals are passed exactly as the caller computed them and are not recomputed or
        // checked here, so they must already agree with the order's items.
        dbHelper.settleBill(tableId, orderId, subtotal, discount, grandTotal, paymentMode)
    }

    // ── Menu ───────────────────────────────────────────────────────────────

    suspend fun getMenuItems(): List<MenuItem> = withContext(Dispatchers.IO) {
        dbHelper.getAllMenuItems()
    }

    suspend fun getMenuCategories(): List<String> = withContext(Dispatchers.IO) {
        dbHelper.getMenuCategories()
    }

    suspend fun insertMenuItem(item: MenuItem): Boolean = withContext(Dispatchers.IO) {
        dbHelper.insertMenuItem(item)
    }

    suspend fun updateMenuItem(item: MenuItem): Boolean = withContext(Dispatchers.IO) {
        dbHelper.updateMenuItem(item)
    }

    suspend fun toggleMenuItemAvailability(id: Long, isAvailable: Boolean): Boolean =
        withContext(Dispatchers.IO) {
            dbHelper.toggleMenuItemAvailability(id, isAvailable)
        }

    suspend fun deleteMenuItem(id: Long): Boolean = withContext(Dispatchers.IO) {
        dbHelper.deleteMenuItem(id)
    }

    // ── Reports ────────────────────────────────────────────────────────────

    private fun getPeriodStartDate(period: SalesPeriod): String? {
        // A fresh Calendar at the current moment is used on each call, so consecutive calls can
        // give different starts when they straddle midnight.
        val cal = Calendar.getInstance()
        // The digits in "00:00:00" are not pattern letters, so they are written literally: every
        // start string carries midnight whatever the current time is.
        val df = SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US)
        return when (period) {
            SalesPeriod.TODAY -> df.format(cal.time)
            SalesPeriod.WEEK -> {
                // Setting Monday as the first day before choosing DAY_OF_WEEK keeps the result
                // inside a Monday-based week, so a Sunday goes back six days to the Monday just
                // past instead of forward to the next one.
                cal.firstDayOfWeek = Calendar.MONDAY
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                df.format(cal.time)
            }
            SalesPeriod.MONTH -> {
                // On day 17 this gives day 1 of the same month and year at 00:00:00.
                cal.set(Calendar.DAY_OF_MONTH, 1)
                df.format(cal.time)
            }
            SalesPeriod.YEAR -> {
                cal.set(Calendar.DAY_OF_YEAR, 1)
                df.format(cal.time)
            }
            // ALL yields null, which getSalesSummary and getBills pass to the helper as-is.
            SalesPeriod.ALL -> null
        }
    }

    /**
     * Without an argument this reports today from midnight, through the same date path as every
     * other period.
     */
    suspend fun getSalesSummary(period: SalesPeriod = SalesPeriod.TODAY): DailySalesSummary =
        withContext(Dispatchers.IO) {
            dbHelper.getSalesSummary(getPeriodStartDate(period))
        }

    suspend fun getBills(period: SalesPeriod = SalesPeriod.TODAY): List<BillWithDetails> =
        withContext(Dispatchers.IO) {
            dbHelper.getBills(getPeriodStartDate(period))
        }

    /**
     * Calls a separate helper method that takes no start date; it does not go through
     * getPeriodStartDate.
     */
    suspend fun getDailySalesSummary(): DailySalesSummary = withContext(Dispatchers.IO) {
        dbHelper.getDailySalesSummary()
    }

    suspend fun getTodayBills(): List<BillWithDetails> = withContext(Dispatchers.IO) {
        dbHelper.getTodayBills()
    }

    // ── Settings ───────────────────────────────────────────────────────────

    suspend fun getHotelConfig(): HotelConfig = withContext(Dispatchers.IO) {
        dbHelper.getHotelConfig()
    }

    suspend fun saveHotelConfig(config: HotelConfig): Boolean = withContext(Dispatchers.IO) {
        dbHelper.saveHotelConfig(config)
    }

    // ── Expenses Tracker ────────────────────────────────────────────────────

    suspend fun insertExpense(expense: ExpenseItem): Long = withContext(Dispatchers.IO) {
        dbHelper.insertExpense(expense)
    }

    suspend fun updateExpense(expense: ExpenseItem): Boolean = withContext(Dispatchers.IO) {
        dbHelper.updateExpense(expense)
    }

    suspend fun deleteExpense(id: Long): Boolean = withContext(Dispatchers.IO) {
        dbHelper.deleteExpense(id)
    }

    /**
     * Dates here are plain "yyyy-MM-dd" with no time part, unlike the report start strings. TODAY
     * and YESTERDAY set start and end to the same day, WEEK and MONTH set only a start and leave
     * the end null, and ALL uses the caller's custom range. The query is passed through untouched.
     */
    suspend fun getExpenses(period: ExpenseFilterPeriod, query: String? = null, customStartDate: String? = null, customEndDate: String? = null): List<ExpenseItem> = withContext(Dispatchers.IO) {
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val cal = Calendar.getInstance()

        var startDate: String? = null
        var endDate: String? = null

        when (period) {
            ExpenseFilterPeriod.TODAY -> {
                val today = df.format(cal.time)
                startDate = today
                endDate = today
            }
            ExpenseFilterPeriod.YESTERDAY -> {
                // Calendar.add normalises across boundaries, so on day 1 of a month the result is
                // the last day of the previous month, and on the first day of the year it is the
                // last day of the previous year.
                cal.add(Calendar.DAY_OF_YEAR, -1)
                val yesterday = df.format(cal.time)
                startDate = yesterday
                endDate = yesterday
            }
            ExpenseFilterPeriod.WEEK -> {
                // Uses the same Monday-anchored week rule as getPeriodStartDate, so sales and
                // expense weeks begin on the same day.
                cal.firstDayOfWeek = Calendar.MONDAY
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                startDate = df.format(cal.time)
            }
            ExpenseFilterPeriod.MONTH -> {
                cal.set(Calendar.DAY_OF_MONTH, 1)
                startDate = df.format(cal.time)
            }
            ExpenseFilterPeriod.ALL -> {
                // The custom start and end are read only here; with any other period they are
                // ignored even when they are supplied.
                startDate = customStartDate
                endDate = customEndDate
            }
        }

        dbHelper.getExpenses(startDate, endDate, query)
    }

    suspend fun getExpenseSummary(): ExpenseSummary = withContext(Dispatchers.IO) {
        // Each total comes from its own helper call, so the figures are read one after another
        // rather than as a single snapshot.
        val todayExp = dbHelper.getTodayExpensesTotal()
        val monthExp = dbHelper.getMonthExpensesTotal()
        val todaySales = dbHelper.getDailySalesSummary().totalSales
        // Today's date is formatted twice and used as both start and end, so totalCount counts only
        // today's expense rows, not the month's.
        val todayExpenses = dbHelper.getExpenses(startDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time), endDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time))

        // The net balance is today's sales minus today's expenses only; with sales of 5000 and expenses
        // of 1200 it is 3800, and it goes negative when expenses are larger.
        ExpenseSummary(
            todayTotal = todayExp,
            monthTotal = monthExp,
            totalCount = todayExpenses.size,
            todaySales = todaySales,
            todayNetBalance = todaySales - todayExp
        )
    }

    suspend fun getSalesTotalForDate(dateStr: String): Double = withContext(Dispatchers.IO) {
        // dateStr is forwarded without parsing, so the caller must already match whatever format
        // the helper compares against.
        dbHelper.getSalesTotalForDate(dateStr)
    }

    suspend fun getCustomExpenseCategories(): List<String> = withContext(Dispatchers.IO) {
        // Returns the category list exactly as the helper gives it; no sorting or de-duplication
        // is applied here.
        dbHelper.getAllCustomCategories()
    }
}
