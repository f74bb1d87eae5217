/*
 * Maps a list index to a content type by applying the given function to that element.
 */
package com.example.hotelbillingapp.ui.screens

/** Resolves the lazy-list content type of the period at a given index. */
class PeriodContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside the list throws from the list lookup.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
