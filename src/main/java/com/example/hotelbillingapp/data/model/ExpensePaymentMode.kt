/*
 * Payment methods for expenses, each with Marathi and English labels.
 */
package com.example.hotelbillingapp.data.model

enum class ExpensePaymentMode(val titleMr: String, val titleEn: String) {
    CASH("रोख (Cash)", "Cash"),
    UPI("युपीआय (UPI/QR)", "UPI / QR"),
    BANK("बँक (Bank)", "Bank Transfer");

    companion object {
        /**
         * Matches enum names ignoring case, so "upi" gives UPI, and unknown text falls back to
         * CASH.
         */
        fun fromString(value: String): ExpensePaymentMode =
            entries.find { it.name.equals(value, ignoreCase = true) } ?: CASH
    }
}
