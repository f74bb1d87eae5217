/*
 * Returns the content type, possibly null, that the given function assigns to the expense at an
 * index.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.ExpenseItem

internal class ListContentTypeLookup(private val contentType: Function1<ExpenseItem, Any?>, private val items: List<ExpenseItem>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
