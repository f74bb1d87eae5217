/*
 * Always returns null for any menu item, whatever the item holds.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.MenuItem

internal object MenuItemKeyDefault : Function1<MenuItem, Nothing?> {
    override fun invoke(item: MenuItem): Nothing? {
        return null
    }
}
