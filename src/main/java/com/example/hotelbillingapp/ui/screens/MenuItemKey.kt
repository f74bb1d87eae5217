/*
 * Resolves a list index to a key by applying the key function to the menu item there; an index
 * outside the list throws.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.MenuItem

internal class MenuItemKey(
    private val key: (MenuItem) -> Any,
    private val items: List<MenuItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
