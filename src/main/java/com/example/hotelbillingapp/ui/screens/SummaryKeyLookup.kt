/*
 * Turns an index into the key of the name-amount pair at that position.
 */
package com.example.hotelbillingapp.ui.screens

internal class SummaryKeyLookup(private val key: Function1<Pair<String, Double>, Any>, private val items: List<Pair<String, Double>>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
