/*
 * Reads the saved hotel configuration from the repository and copies it, along with its theme
 * color, into the caller's Compose state.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.AppThemeColor
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.repository.PosRepository

suspend fun loadThemeConfig(
    repository: PosRepository,
    currentConfig: MutableState<HotelConfig?>,
    selectedTheme: MutableState<AppThemeColor>
) {
    val config = repository.getHotelConfig()
    currentConfig.value = config
    // Keeps the theme selection in step with the stored theme.
    selectedTheme.value = config.appThemeColor
}
