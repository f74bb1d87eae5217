/*
 * Draws one rounded summary card for the name-amount pair at a lazy-list index. The card body
 * comes from summaryCardContent, which also receives the shared isAmountsVisible state.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SummaryCardItem(private val items: List<Pair<String, Double>>, private val isAmountsVisible: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Destructures the pair so that first becomes name and second becomes amount; an
        // out-of-range index throws.
        val (name, amount) = items[index]
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = Color(0xFFF1F3F4),
            border = BorderStroke(0.8.dp, Color(0xFFE0E0E0)),
            content = summaryCardContent(name, amount, isAmountsVisible)
        )
    }
}
