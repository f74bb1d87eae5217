/*
 * Always returns null for any category string, whatever its value.
 */
package com.example.hotelbillingapp.ui.screens

internal object CategoryKeyDefault : Function1<String, Nothing?> {
    override fun invoke(item: String): Nothing? {
        return null
    }
}
