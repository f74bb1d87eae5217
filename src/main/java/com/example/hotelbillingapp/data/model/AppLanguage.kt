/*
 * Lists the supported interface languages with their code, display names, flag and greeting text.
 */
package com.example.hotelbillingapp.data.model

enum class AppLanguage(
    val code: String,
    val nativeName: String,
    val englishName: String,
    val flag: String,
    val greeting: String
) {
    MARATHI("mr", "मराठी", "Marathi", "🚩", "नमस्कार! हॉटेल व्यवस्थापनात आपले स्वागत आहे."),
    ENGLISH("en", "English", "English", "🌐", "Welcome to Restaurant POS Management."),
    HINDI("hi", "हिंदी", "Hindi", "🇮🇳", "नमस्ते! होटल प्रबंधन में आपका स्वागत है।");

    companion object {
        fun fromCode(code: String): AppLanguage {
            // Matching ignores case, so "EN" yields ENGLISH; any code that matches no entry falls
            // back to MARATHI.
            return entries.find { it.code.equals(code, ignoreCase = true) } ?: MARATHI
        }
    }
}
