/*
 * A shared function object that ignores its argument and always returns null.
 */
package com.example.hotelbillingapp.ui.screens

object TableSetupItemsKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
