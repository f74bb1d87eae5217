/*
 * Maps a list index to a content type by passing the category string there to the supplied
 * function, which may return null.
 */
package com.example.hotelbillingapp.ui.screens

internal class CategoryContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
