/*
 * Holds four composable lambdas, each drawing a 13 dp Material plus or minus icon. As top-level
 * values, each lambda is created once and the same instance is reused wherever it is passed. The
 * icons form two Remove/Add pairs, and each pair shares one tint colour. Every icon has its own
 * content description, so accessibility services can tell all four apart.
 */
package com.example.hotelbillingapp.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val minusHalfIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Remove, contentDescription = "Minus Half", modifier = Modifier.size(13.dp), tint = Color(0xFFE65100))
}

internal val addHalfIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Add, contentDescription = "Add Half", modifier = Modifier.size(13.dp), tint = Color(0xFFE65100))
}

/**
 * This pair matches the pair above in glyphs and size and differs only in tint and labels, so a
 * size change must be made in all four lambdas.
 */
internal val minusFullIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Remove, contentDescription = "Minus Full", modifier = Modifier.size(13.dp), tint = Color(0xFF2E7D32))
}

internal val addFullIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Add, contentDescription = "Add Full", modifier = Modifier.size(13.dp), tint = Color(0xFF2E7D32))
}
