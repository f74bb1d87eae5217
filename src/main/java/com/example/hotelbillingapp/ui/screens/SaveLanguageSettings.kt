/*
 * Saves the config, keeps the screen's copy in step, passes the selected language to the caller
 * and names it in a short toast, then navigates back.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.repository.PosRepository

suspend fun saveLanguageSettings(
    repo: PosRepository,
    updated: HotelConfig,
    onLanguageChanged: (AppLanguage) -> Unit,
    context: Context,
    onNavigateBack: () -> Unit,
    currentConfig: MutableState<HotelConfig>,
    selectedLanguage: MutableState<AppLanguage>
) {
    repo.saveHotelConfig(updated)
    // Local state is updated only after the save returns, so the screen matches what was stored.
    currentConfig.value = updated
    // The callback gets the value held in selectedLanguage, not the language inside updated.
    onLanguageChanged(selectedLanguage.value)
    Toast.makeText(context, "✅ भाषा बदलली: ${selectedLanguage.value.nativeName} (${selectedLanguage.value.englishName})", Toast.LENGTH_SHORT).show()
    onNavigateBack()
}
