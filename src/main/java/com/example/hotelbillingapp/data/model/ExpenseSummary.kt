/*
 * Expense totals and count, plus today's sales and net balance, with every field defaulting to
 * zero.
 */
package com.example.hotelbillingapp.data.model

data class ExpenseSummary(
    val todayTotal: Double = 0.0,
    val monthTotal: Double = 0.0,
    val totalCount: Int = 0,
    val todaySales: Double = 0.0,
    val todayNetBalance: Double = 0.0
)
