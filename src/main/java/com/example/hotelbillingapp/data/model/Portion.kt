/*
 * Defines full and half portions with stored strings and display labels.
 */
package com.example.hotelbillingapp.data.model

enum class Portion(val rawValue: String, val labelEn: String, val labelMr: String) {
    FULL("full", "Full", "फुल"),
    HALF("half", "Half", "हाफ");

    companion object {
        /**
         * Only "half", ignoring case, gives HALF, and anything else gives FULL.
         */
        fun fromString(value: String): Portion =
            if (value.equals("half", ignoreCase = true)) HALF else FULL
    }
}
