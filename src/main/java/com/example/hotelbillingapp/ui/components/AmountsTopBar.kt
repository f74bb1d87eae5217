/*
 * The top bar of the screens that show money (sales history, daily expenses): a title over a
 * subtitle, a back button, and an eye button that hides and shows every amount on the screen.
 */
package com.example.hotelbillingapp.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The flag is a MutableState owned by the calling screen. The eye button flips it here and the
 * screen's amount texts read the same state, so no callback is needed to keep them in step.
 */
@Composable
fun AmountsTopBar(title: String, subtitle: String, isAmountsVisible: MutableState<Boolean>, onBack: () -> Unit) {
    // The bar's background is the current MaterialTheme's surfaceVariant, so it follows whatever
    // theme wraps the screen.
    TopAppBar(
        title = {
            Column {
                Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(text = subtitle, color = Color.DarkGray, fontSize = 12.sp)
            }
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The back button draws a text arrow rather than an icon and calls onBack as
                // given.
                Text("⬅", fontSize = 20.sp)
            }
        },
        actions = {
            IconButton(onClick = { isAmountsVisible.value = !isAmountsVisible.value }) {
                // The icon shows what a tap will do: a crossed eye while amounts are visible, an
                // open eye while they are hidden.
                Icon(
                    imageVector = if (isAmountsVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = if (isAmountsVisible.value) "Hide amounts" else "Show amounts"
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    )
}
