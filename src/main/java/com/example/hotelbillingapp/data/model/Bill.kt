/*
 * Holds one bill's number, table, subtotal, discount, grand total, payment mode and creation time.
 */
package com.example.hotelbillingapp.data.model

data class Bill(
    val id: Long = 0L,
    val billNumber: String,
    val tableId: Long,
    val subtotal: Double,
    val discount: Double = 0.0,
    val grandTotal: Double,
    val paymentMode: PaymentMode = PaymentMode.CASH,
    val createdAt: String
)
