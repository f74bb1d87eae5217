/*
 * The app's fixed colours and the Material theme built from the chosen AppThemeColor.
 */
package com.example.hotelbillingapp.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.example.hotelbillingapp.data.model.AppThemeColor

/**
 * These four colours are fixed and do not change with the chosen AppThemeColor.
 */
val CheckoutGreen = Color(0xFF2E7D32)
val DangerRed = Color(0xFFC62828)
val LightOrange = Color(0xFFFFE0B2)
val SlateGray = Color(0xFF546E7A)

@Composable
fun HotelBillingAppTheme(themeColor: AppThemeColor, content: @Composable () -> Unit) {
    // Only primary, onPrimary and primaryContainer come from the chosen theme. Every other role
    // keeps lightColorScheme's defaults, so the app is always a light scheme.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = themeColor.primaryColor,
            onPrimary = themeColor.onPrimaryColor,
            primaryContainer = themeColor.containerColor
        ),
        content = content
    )
}
