/*
 * Describes an expense category by key, Marathi and English titles, and an emoji icon.
 */
package com.example.hotelbillingapp.data.model

data class ExpenseCategoryInfo(
    val key: String,
    val titleMr: String,
    val titleEn: String,
    val iconEmoji: String
)
