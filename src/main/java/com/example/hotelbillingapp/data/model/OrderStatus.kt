/*
 * Maps order states to stored strings and back.
 */
package com.example.hotelbillingapp.data.model

enum class OrderStatus(val rawValue: String) {
    ACTIVE("active"),
    COMPLETED("completed"),
    CANCELLED("cancelled");

    companion object {
        /**
         * Matches ignoring case, so an unknown string falls back to ACTIVE.
         */
        fun fromString(value: String): OrderStatus =
            entries.firstOrNull { it.rawValue.equals(value, ignoreCase = true) } ?: ACTIVE
    }
}
