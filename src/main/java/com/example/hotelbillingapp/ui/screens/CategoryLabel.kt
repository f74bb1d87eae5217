/*
 * Shows one category name in small text, bold only when it equals the currently selected category.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun CategoryLabel(cat: String, selectedCategory: MutableState<String>) {
    Text(
        text = cat,
        fontSize = 11.sp,
        fontWeight = if (selectedCategory.value == cat) FontWeight.Bold else FontWeight.Normal
    )
}
