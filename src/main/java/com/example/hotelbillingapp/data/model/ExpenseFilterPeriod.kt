/*
 * Time ranges for filtering expenses, each with a Marathi and an English display label.
 */
package com.example.hotelbillingapp.data.model

enum class ExpenseFilterPeriod(val titleMr: String, val titleEn: String) {
    TODAY("आज", "Today"),
    YESTERDAY("काल", "Yesterday"),
    WEEK("या आठवड्यात", "This Week"),
    MONTH("या महिन्यात", "This Month"),
    ALL("सर्व खर्च", "All")
}
