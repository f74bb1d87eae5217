/*
 * One dining table's display state: status, running total, printed and pending counts, and its
 * active order, if any.
 */
package com.example.hotelbillingapp.data.model

data class TableItem(
    val id: Long = 0, val number: Int, val name: String,
    val status: TableStatus = TableStatus.AVAILABLE,
    val totalAmount: Double = 0.0, val printedCount: Int = 0,
    val pendingCount: Int = 0, val activeOrderId: Long? = null
)
