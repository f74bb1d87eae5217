/*
 * Turns a per-item key function into an index lookup: invoke(i) returns key(items[i]), throwing
 * for out-of-range i.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.TableItem

class TableSetupItemsKeyLambda(
    private val key: (TableItem) -> Any,
    private val items: List<TableItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
