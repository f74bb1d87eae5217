/*
 * Lists payment modes, each with a stored string and English and Devanagari titles.
 */
package com.example.hotelbillingapp.data.model

enum class PaymentMode(val rawValue: String, val titleEn: String, val titleMr: String) {
    CASH("cash", "Cash", "रोख"),
    UPI("upi", "UPI / QR", "युपीआय"),
    CARD("card", "Card", "कार्ड"),
    SPLIT("split", "Split", "विभागून");

    companion object {
        /**
         * Matches ignoring case, so any unknown or empty string becomes CASH.
         */
        fun fromString(value: String): PaymentMode =
            entries.firstOrNull { it.rawValue.equals(value, ignoreCase = true) } ?: CASH
    }
}
