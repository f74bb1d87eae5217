/*
 * One expense record, where id defaults to 0 and dates are kept as plain strings.
 */
package com.example.hotelbillingapp.data.model

data class ExpenseItem(
    val id: Long = 0,
    val title: String,
    val category: String,
    val amount: Double,
    val expenseDate: String,
    val paymentMode: ExpensePaymentMode = ExpensePaymentMode.CASH,
    val notes: String = "",
    val createdAt: String = ""
)
