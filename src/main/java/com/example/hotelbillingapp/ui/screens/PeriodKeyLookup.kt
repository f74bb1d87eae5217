/*
 * Gives an index-based key by applying the period key function to items[index]; invalid indexes
 * throw.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod

internal class PeriodKeyLookup(private val key: Function1<ExpenseFilterPeriod, Any>, private val items: List<ExpenseFilterPeriod>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
