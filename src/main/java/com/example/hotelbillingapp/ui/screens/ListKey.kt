/*
 * Resolves a list index to a key by applying the key function to the order item there; an index
 * outside the list throws.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.OrderItem

internal class ListKey(
    private val key: (OrderItem) -> Any,
    private val items: List<OrderItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
