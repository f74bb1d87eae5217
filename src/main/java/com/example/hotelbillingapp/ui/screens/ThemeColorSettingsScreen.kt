/*
 * The theme colour screen (settings item 4): the six AppThemeColor entries with their colours and
 * titles, the stored one preselected; saving stores the chosen key and hands it to the caller.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.AppThemeColor
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.model.PosStrings
import com.example.hotelbillingapp.data.repository.PosRepository
import kotlinx.coroutines.launch

@Composable
fun ThemeColorSettingsScreen(
    repository: PosRepository,
    onThemeChanged: (AppThemeColor) -> Unit,
    onBack: () -> Unit
) {
    // The context is read here, during composition, because the save runs later in a coroutine
    // started from the click handler, where composition locals such as LocalContext cannot be
    // read.
    val context = LocalContext.current
    // This scope belongs to this screen's composition, so a save still running is cancelled if the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // The value stays null until loadThemeConfig fills it. While it is null, the labels fall back
    // to Marathi and the save button is disabled.
    val currentConfig = remember { mutableStateOf<HotelConfig?>(null) }
    // ROYAL_MAROON is what shows as selected until loadThemeConfig, which receives this state, has
    // run. After that, only taps on a card or its radio button change it.
    val selectedTheme = remember { mutableStateOf(AppThemeColor.ROYAL_MAROON) }

    // With Unit as the key, the load runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        loadThemeConfig(repository, currentConfig, selectedTheme)
    }

    // Before the config has loaded, every label on this screen uses Marathi strings.
    val lang = currentConfig.value?.appLanguage ?: AppLanguage.MARATHI

    // The page background is a fixed light grey whatever theme is chosen. Only the top bar follows
    // the current Material scheme.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = PosStrings.get("theme_color_settings", lang), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The tests find and tap this icon through its "Back" content description.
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
            Text(text = PosStrings.get("theme_color_settings_desc", lang), fontSize = 13.sp, color = Color.DarkGray)

            // One card is drawn per AppThemeColor entry, in declaration order. A card counts as
            // selected when its entry is the same enum value as the selected state.
            AppThemeColor.entries.forEach { theme ->
                val selected = selectedTheme.value == theme
                // Each card shows its own theme's containerColor, whether or not it is picked.
                // Only the selected card gets a 2 dp border in that theme's primaryColor.
                Card(
                    onClick = { selectedTheme.value = theme },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = theme.containerColor),
                    border = if (selected) BorderStroke(2.dp, theme.primaryColor) else null
                ) {
                    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        // A 36 dp circle filled with the theme's primary colour serves as the
                        // swatch.
                        Box(modifier = Modifier.size(36.dp).clip(CircleShape).background(theme.primaryColor))
                        Spacer(Modifier.width(12.dp))
                        // weight(1f) gives the titles all the width left over, which pushes the
                        // radio button to the row's end.
                        Column(modifier = Modifier.weight(1f)) {
                            // The title in the stored language, with the English one below it.
                            val title = when (lang) {
                                // This when has no else branch, so adding an entry to AppLanguage
                                // stops this from compiling until a matching title branch is added
                                // here.
                                AppLanguage.MARATHI -> theme.titleMr
                                AppLanguage.ENGLISH -> theme.titleEn
                                AppLanguage.HINDI -> theme.titleHi
                            }
                            Text(text = title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = theme.primaryColor)
                            // The English subtitle is skipped for English, because the title above
                            // it is already titleEn.
                            if (lang != AppLanguage.ENGLISH) {
                                Text(text = theme.titleEn, fontSize = 12.sp, color = Color.DarkGray)
                            }
                        }
                        // The radio button sets the same state as tapping the card, so both ways
                        // of choosing agree.
                        RadioButton(selected = selected, onClick = { selectedTheme.value = theme })
                    }
                }
            }

            Button(
                onClick = {
                    val config = currentConfig.value ?: return@Button
                    scope.launch {
                        // copy keeps every other stored setting and replaces only themeColor, with
                        // the selected entry's key read at the moment of the click. For example,
                        // picking CLASSIC_BLUE stores CLASSIC_BLUE.key.
                        saveThemeChange(
                            repository,
                            config.copy(themeColor = selectedTheme.value.key),
                            onThemeChanged,
                            context,
                            onBack,
                            currentConfig,
                            selectedTheme
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                // Saving waits for the stored config, so the other settings are copied, not reset.
                enabled = currentConfig.value != null
            ) {
                // The save label uses the language the screen loaded with, not any language picked
                // elsewhere during this visit.
                Text(text = PosStrings.get("save_changes", lang), fontWeight = FontWeight.Bold)
            }
        }
    }
}
