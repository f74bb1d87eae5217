/*
 * Models one order line that ties an order to a menu item.
 */
package com.example.hotelbillingapp.data.model

data class OrderItem(
    val id: Long = 0L,
    val orderId: Long,
    val menuItemId: Long,
    val name: String,
    val portion: Portion = Portion.FULL,
    val price: Double,
    val quantity: Int = 1,
    val isKotPrinted: Boolean = false
) {
    /**
     * Computed on each read, so 120.0 × 3 gives 360.0.
     */
    val total: Double get() = price * quantity
}
