/*
 * Builds a short item label from the name's part before the first slash, trimmed, plus quantity:
 * "Tea / Chai" with quantity 2 gives "Tea (2)".
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.OrderItem

object OrderItemLabel : (OrderItem) -> CharSequence {
    override fun invoke(item: OrderItem): CharSequence {
        val firstName = item.name.split("/").first().trim()
        return "$firstName (${item.quantity})"
    }
}
