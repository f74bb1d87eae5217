/*
 * The language screen (settings item 3): the three AppLanguage entries with flag, names and
 * greeting, the stored one preselected; saving stores the chosen code and hands it to the caller.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.PosStrings
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.launch

/**
 * Keeps three pieces of state: the config last read, the language being picked, and whether the
 * first load has finished. A one-time effect fills the first two through loadLanguageSettings and
 * then raises the loaded flag. Until that happens, labels come from a default HotelConfig, Marathi
 * is preselected and Save is disabled. Tapping a card or its radio button changes only the pick.
 * Save launches saveLanguageSettings in the screen's coroutine scope, handing it a copy of the
 * loaded config with the picked code, both callbacks, the context and the two states.
 */
@Composable
fun LanguageSettingsScreen(
    repository: PosRepository,
    onLanguageChanged: (AppLanguage) -> Unit,
    onNavigateBack: () -> Unit
) {
    // Read during composition because a composition local cannot be read inside the click lambda;
    // it is passed on to saveLanguageSettings.
    val context = LocalContext.current
    // The scope belongs to this screen's composition, so a save still running when the screen
    // leaves composition is cancelled along with it.
    val scope = rememberCoroutineScope()
    val currentConfig = remember { mutableStateOf(HotelConfig()) }
    // Marathi is only the pick shown before the load completes; loadLanguageSettings receives this
    // state as well and may replace it.
    val selectedLanguage = remember { mutableStateOf(AppLanguage.MARATHI) }
    val loaded = remember { mutableStateOf(false) }

    // Because the key is Unit, the load runs once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        loadLanguageSettings(repository, currentConfig, selectedLanguage)
        // Set only after loadLanguageSettings returns, so if the load throws, the flag stays false
        // and Save stays disabled.
        loaded.value = true
    }

    // Labels follow the stored language until the choice is saved.
    val lang = currentConfig.value.appLanguage

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = PosStrings.get("language_settings", lang), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            )
        },
        containerColor = Color(0xFFF7F7F9)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(text = PosStrings.get("language_settings_desc", lang), fontSize = 13.sp, color = Color.DarkGray)

            // One card per entry, in the enum's declaration order; selected compares each entry
            // with the current pick.
            AppLanguage.entries.forEach { language ->
                val selected = selectedLanguage.value == language
                // The card's click and the radio button set the same state, so either one selects
                // the language; nothing is stored until Save is tapped.
                Card(
                    onClick = { selectedLanguage.value = language },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer else Color.White),
                    border = if (selected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null
                ) {
                    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(text = language.flag, fontSize = 28.sp)
                        Spacer(Modifier.width(12.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text(text = language.nativeName, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            Text(text = language.englishName, fontSize = 12.sp, color = Color.DarkGray)
                            Text(text = language.greeting, fontSize = 12.sp, color = MaterialTheme.colorScheme.primary)
                        }
                        RadioButton(selected = selected, onClick = { selectedLanguage.value = language })
                    }
                }
            }

            Button(
                onClick = {
                    scope.launch {
                        // copy replaces only the language field with the picked entry's code and
                        // keeps every other loaded setting; the pick is read when the coroutine
                        // starts, that is, at the tap.
                        saveLanguageSettings(
                            repository,
                            currentConfig.value.copy(language = selectedLanguage.value.code),
                            onLanguageChanged,
                            context,
                            onNavigateBack,
                            currentConfig,
                            selectedLanguage
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                // Saving waits for the stored config, so the other settings are copied, not reset.
                enabled = loaded.value
            ) {
                // Like the other labels, this uses lang, so it switches to the new language only
                // once currentConfig holds the saved value.
                Text(text = PosStrings.get("save_changes", lang), fontWeight = FontWeight.Bold)
            }
        }
    }
}
