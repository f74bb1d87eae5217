package com.example.hotelbillingapp.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.repository.PosRepository

// Stand-in until the screen is written.
@Composable
fun TableSetupScreen(
    repository: PosRepository,
    hotelConfig: HotelConfig,
    onBack: () -> Unit
) {
    Text("TableSetupScreen")
}
