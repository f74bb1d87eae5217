/*
 * Enumerates plans, each pairing Marathi and English labels with a day count and a short plan
 * code.
 */
package com.example.hotelbillingapp.data.license

enum class SubscriptionPlan(val labelMr: String, val labelEn: String, val days: Int, val planCode: String) {
    ONE_MONTH("१ महिना (₹299)", "1 Month (₹299)", 30, "1M"),
    SIX_MONTHS("६ महिने (₹1,999 / रिन्युअल ₹1,599)", "6 Months (₹1,999 / Renewal ₹1,599)", 180, "6M"),
    ONE_YEAR("१ वर्ष (₹2,999 / रिन्युअल ₹1,999)", "1 Year (₹2,999 / Renewal ₹1,999)", 365, "1Y"),
    /**
     * Lifetime is still a finite span: 3650 days, about ten years.
     */
    LIFETIME("कायमस्वरूपी (Lifetime)", "Lifetime", 3650, "LF")
}
