/*
 * Resolves a list index to a content type by passing the menu item at that position to the
 * supplied function, which may return null.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.MenuItem

internal class MenuItemContentType(
    private val contentType: (MenuItem) -> Any?,
    private val items: List<MenuItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
