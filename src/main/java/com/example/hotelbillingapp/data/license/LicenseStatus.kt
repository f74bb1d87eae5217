/*
 * Read-only license state snapshot; as a data class, it compares by value.
 */
package com.example.hotelbillingapp.data.license

data class LicenseStatus(
    val isValid: Boolean,
    val isTrial: Boolean,
    val remainingDays: Long,
    val expiryDateFormatted: String,
    val deviceId: String
)
