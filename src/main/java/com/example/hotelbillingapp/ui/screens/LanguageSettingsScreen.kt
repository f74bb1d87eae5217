package com.example.hotelbillingapp.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.repository.PosRepository

// Stand-in until the screen is written.
@Composable
fun LanguageSettingsScreen(
    repository: PosRepository,
    onLanguageChanged: (AppLanguage) -> Unit,
    onNavigateBack: () -> Unit
) {
    Text("LanguageSettingsScreen")
}
