/*
 * Maps a list index to the content type, which may be null, of the period at that index.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod

internal class PeriodContentTypeLookup(private val contentType: Function1<ExpenseFilterPeriod, Any?>, private val items: List<ExpenseFilterPeriod>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
