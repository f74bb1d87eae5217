/*
 * Turns a list index into a key by applying the key function to the category string at that index.
 */
package com.example.hotelbillingapp.ui.screens

internal class CategoryKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
