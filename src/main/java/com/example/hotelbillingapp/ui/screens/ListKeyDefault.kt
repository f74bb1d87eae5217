/*
 * Always returns null for any order item, whatever the item holds.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.OrderItem

internal object ListKeyDefault : Function1<OrderItem, Nothing?> {
    override fun invoke(item: OrderItem): Nothing? {
        return null
    }
}
