/*
 * Defines the selectable theme colors. Each pairs a lookup key and titles in Marathi, English and
 * Hindi with a primary color, a container color and a color for content drawn on the primary.
 * fromKey turns a stored key back into an entry.
 */
package com.example.hotelbillingapp.data.model

import androidx.compose.ui.graphics.Color

/**
 * No entry overrides onPrimaryColor, so all six use the White default for content drawn over
 * primaryColor.
 */
enum class AppThemeColor(
    val key: String,
    val titleMr: String,
    val titleEn: String,
    val titleHi: String,
    val primaryColor: Color,
    val containerColor: Color,
    val onPrimaryColor: Color = Color.White
) {
    /**
     * Keys must stay distinct across entries, because fromKey returns only the first entry whose
     * key matches.
     */
    ROYAL_MAROON(
        key = "maroon",
        titleMr = "रॉयल मरून (मल्हार रेड)",
        titleEn = "Royal Maroon / Red",
        titleHi = "रॉयल महरून (लाल)",
        primaryColor = Color(0xFFB71C1C),
        containerColor = Color(0xFFFFEBEE)
    ),
    CLASSIC_BLUE(
        key = "blue",
        titleMr = "क्लासिक ब्लू (नेव्ही)",
        titleEn = "Classic Indigo Blue",
        titleHi = "क्लासिक नीला (Blue)",
        primaryColor = Color(0xFF1565C0),
        containerColor = Color(0xFFE3F2FD)
    ),
    EMERALD_GREEN(
        key = "green",
        titleMr = "एमराल्ड ग्रीन (हिरवा)",
        titleEn = "Emerald Forest Green",
        titleHi = "एमराल्ड हरा (Green)",
        primaryColor = Color(0xFF2E7D32),
        containerColor = Color(0xFFE8F5E9)
    ),
    SUNSET_AMBER(
        key = "orange",
        titleMr = "सनसेट ऑरेंज (केशरी)",
        titleEn = "Sunset Amber / Orange",
        titleHi = "सनसेट नारंगी (Orange)",
        primaryColor = Color(0xFFE65100),
        containerColor = Color(0xFFFFF3E0)
    ),
    ROYAL_PURPLE(
        key = "purple",
        titleMr = "रॉयल पर्पल (जांभळा)",
        titleEn = "Royal Deep Purple",
        titleHi = "शाही बैंगनी (Purple)",
        primaryColor = Color(0xFF6A1B9A),
        containerColor = Color(0xFFF3E5F5)
    ),
    CHARCOAL_SLATE(
        key = "slate",
        titleMr = "डार्क स्लेट (ग्रे)",
        titleEn = "Charcoal Slate / Dark",
        titleHi = "डार्क स्लेट (Dark Slate)",
        primaryColor = Color(0xFF37474F),
        containerColor = Color(0xFFECEFF1)
    );

    companion object {
        fun fromKey(key: String): AppThemeColor {
            // Comparison ignores case, so "Blue" selects CLASSIC_BLUE; a key that matches no entry
            // returns ROYAL_MAROON as the default theme.
            return entries.find { it.key.equals(key, ignoreCase = true) } ?: ROYAL_MAROON
        }
    }
}
