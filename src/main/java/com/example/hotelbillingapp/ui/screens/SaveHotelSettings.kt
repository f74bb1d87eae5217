/*
 * Persists the edited hotel config, confirms with a long toast, then leaves the screen.
 */
package com.example.hotelbillingapp.ui.screens

import android.content.Context
import android.widget.Toast
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.repository.PosRepository

suspend fun saveHotelSettings(
    repo: PosRepository,
    updated: HotelConfig,
    context: Context,
    onNavigateBack: () -> Unit
) {
    // If this save throws, no toast is shown and the screen stays open.
    repo.saveHotelConfig(updated)
    Toast.makeText(context, "✅ हॉटेल माहिती यशस्वीरीत्या जतन झाली! (Saved)", Toast.LENGTH_LONG).show()
    onNavigateBack()
}
