/*
 * Turns an item-to-content-type function into an index lookup over the given list; an out-of-range
 * index throws.
 */
package com.example.hotelbillingapp.ui.screens

/** Resolves the lazy-list content type of the bill at a given index. */
class BillContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
