/*
 * Maps a list index to the content type, which may be null, of the period at that index:
 * PeriodContentTypeLookup for expense periods, SalesPeriodContentTypeLookup for sales periods.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.ExpenseFilterPeriod

internal class PeriodContentTypeLookup(private val contentType: Function1<ExpenseFilterPeriod, Any?>, private val items: List<ExpenseFilterPeriod>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/** Resolves the lazy-list content type of the sales period at a given index. */
class SalesPeriodContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside the list throws from the list lookup.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
