/*
 * Turns an item-to-key function into an index-based lookup over a fixed item list.
 */
package com.example.hotelbillingapp.ui.screens

/** Resolves the lazy-list key of the bill at a given index. */
class BillKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
