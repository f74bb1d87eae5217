/*
 * Names the sales reporting periods, each with a Marathi and an English title.
 */
package com.example.hotelbillingapp.data.model

enum class SalesPeriod(val titleMr: String, val titleEn: String) {
    TODAY("आज", "Today"),
    WEEK("चालू आठवडा", "Week"),
    MONTH("चालू महिना", "Month"),
    YEAR("चालू वर्ष", "Year"),
    ALL("एकूण सर्व", "All Time")
}
