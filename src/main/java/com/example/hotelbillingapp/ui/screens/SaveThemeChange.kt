/*
 * Saves an edited hotel configuration and copies it into Compose state. It then tells the caller
 * the theme changed, shows a Marathi toast and navigates back.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.AppThemeColor
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.repository.PosRepository

suspend fun saveThemeChange(
    repository: PosRepository,
    updated: HotelConfig,
    onThemeChanged: (AppThemeColor) -> Unit,
    context: Context,
    onBack: () -> Unit,
    currentConfig: MutableState<HotelConfig?>,
    selectedTheme: MutableState<AppThemeColor>
) {
    // This suspends until the save returns, so the state updates and navigation below happen only
    // after it.
    repository.saveHotelConfig(updated)
    currentConfig.value = updated
    // Reports selectedTheme's value rather than the color inside updated.
    onThemeChanged(selectedTheme.value)
    
    Toast.makeText(
        context,
        "✅ थीम बदलली: ${selectedTheme.value.titleMr}",
        Toast.LENGTH_SHORT
    ).show()
    
    onBack()
}
