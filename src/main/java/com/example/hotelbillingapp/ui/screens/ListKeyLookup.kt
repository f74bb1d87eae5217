/*
 * Returns the key for the expense at a list index by applying the given key function.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.ExpenseItem

internal class ListKeyLookup(private val key: Function1<ExpenseItem, Any>, private val items: List<ExpenseItem>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
