/*
 * Builds a click handler that makes cat the selected category.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState

fun categoryClickAction(cat: String, selectedCategory: MutableState<String>): () -> Unit {
    return { selectedCategory.value = cat }
}
