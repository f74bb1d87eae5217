/*
 * One menu entry: priceFull is required, while a null priceHalf means no half-portion price.
 */
package com.example.hotelbillingapp.data.model

data class MenuItem(
    val id: Long = 0,
    val code: Int,
    val nameEn: String,
    val nameMr: String,
    val category: String,
    val type: MenuItemType,
    val priceHalf: Double? = null,  // optional half-portion price
    val priceFull: Double,
    val isAvailable: Boolean = true
)
