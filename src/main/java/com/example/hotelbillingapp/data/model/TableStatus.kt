/*
 * Lists the three table states and maps stored text back to one, ignoring case; unrecognised text
 * becomes AVAILABLE.
 */
package com.example.hotelbillingapp.data.model

enum class TableStatus(val rawValue: String) { AVAILABLE("available"), OCCUPIED("occupied"), BILLING("billing"); companion object { fun fromString(value: String) = entries.find { it.rawValue.equals(value, true) } ?: AVAILABLE } }
