/*
 * Turns an index into the content type, possibly null, of the name-amount pair at that position.
 */
package com.example.hotelbillingapp.ui.screens

internal class SummaryContentTypeLookup(private val contentType: Function1<Pair<String, Double>, Any?>, private val items: List<Pair<String, Double>>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
