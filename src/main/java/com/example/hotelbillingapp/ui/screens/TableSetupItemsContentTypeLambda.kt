/*
 * Wraps a per-item content-type function as an index-based one: invoke(i) returns
 * contentType(items[i]), which may be null.
 */
package com.example.hotelbillingapp.ui.screens

import com.example.hotelbillingapp.data.model.TableItem

class TableSetupItemsContentTypeLambda(
    private val contentType: (TableItem) -> Any?,
    private val items: List<TableItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
