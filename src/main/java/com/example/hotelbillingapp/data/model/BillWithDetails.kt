/*
 * Pairs a Bill with its table's number and its order items.
 */
package com.example.hotelbillingapp.data.model

data class BillWithDetails(
    val bill: Bill,
    val tableNumber: Int,
    val items: List<OrderItem>
)
