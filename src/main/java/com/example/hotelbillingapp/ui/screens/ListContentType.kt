/*
 * Resolves a list index to a content type by passing the order item at that position to the
 * supplied function, which may return null.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.OrderItem

internal class ListContentType(
    private val contentType: (OrderItem) -> Any?,
    private val items: List<OrderItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
