/*
 * Always returns null, so lazy-list items get no content type.
 */
package com.example.hotelbillingapp.ui.screens

/** Content-type function that gives no content type to any bill or sales period item. */
object BillNullKeyLookup : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
