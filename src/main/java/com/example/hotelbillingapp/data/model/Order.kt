/*
 * A table's order, ACTIVE by default, with string timestamps.
 */
package com.example.hotelbillingapp.data.model

data class Order(
    val id: Long = 0,
    val tableId: Long,
    val orderStatus: OrderStatus = OrderStatus.ACTIVE,
    val createdAt: String,
    val updatedAt: String
)
