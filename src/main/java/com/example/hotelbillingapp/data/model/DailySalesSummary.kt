/*
 * Holds a sales total, cash, UPI and card sums, and an order count, all defaulting to zero.
 */
package com.example.hotelbillingapp.data.model

data class DailySalesSummary(
    val totalSales: Double = 0.0,
    val cashTotal: Double = 0.0,
    val upiTotal: Double = 0.0,
    val cardTotal: Double = 0.0,
    val ordersCount: Int = 0
)
