/*
 * Always returns null, so lazy-list items fall back to position-based keys.
 */
package com.example.hotelbillingapp.ui.screens

/** Key function that gives no explicit key to any bill item. */
object BillNullKeyLookup : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
