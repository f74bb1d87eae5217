/*
 * Loads the stored config into screen state and preselects the app language saved in it.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.repository.PosRepository

suspend fun loadLanguageSettings(
    repo: PosRepository,
    currentConfig: MutableState<HotelConfig>,
    selectedLanguage: MutableState<AppLanguage>
) {
    val config = repo.getHotelConfig()
    currentConfig.value = config
    // The selection starts as the stored language, so the screen first shows the language already
    // in effect.
    selectedLanguage.value = config.appLanguage
}
