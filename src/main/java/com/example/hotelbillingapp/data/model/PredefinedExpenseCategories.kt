/*
 * Gives the fixed list of expense categories, each with a key, Marathi and English titles and an
 * icon. A stored category string is matched back to one entry to build a display label or pick an
 * icon.
 */
package com.example.hotelbillingapp.data.model

object PredefinedExpenseCategories {
    /**
     * Order here is the order of the list, and find returns the first match.
     */
    val list = listOf(
        ExpenseCategoryInfo("MILK", "दूध", "Milk", "\uD83E\uDD5B"),
        ExpenseCategoryInfo("VEGETABLES", "भाजीपाला", "Vegetables", "\uD83E\uDD6C"),
        ExpenseCategoryInfo("FRUITS", "फळे", "Fruits", "\uD83C\uDF4E"),
        ExpenseCategoryInfo("GROCERY", "किराणा", "Grocery", "\uD83C\uDF3E"),
        ExpenseCategoryInfo("GAS", "गॅस सिलिंडर", "Gas Cylinder", "\uD83D\uDD25"),
        ExpenseCategoryInfo("ELECTRICITY", "लाईट बिल", "Electricity Bill", "⚡"),
        ExpenseCategoryInfo("WATER", "पाणी बिल", "Water Bill", "\uD83D\uDCA7"),
        ExpenseCategoryInfo("SALARY", "स्टाफ पगार", "Staff Salary", "\uD83D\uDC65"),
        ExpenseCategoryInfo("MAINTENANCE", "हॉटेल देखभाल", "Hotel Maintenance", "\uD83D\uDD27"),
        ExpenseCategoryInfo("CLEANING", "साफसफाई", "Cleaning", "\uD83E\uDDF9"),
        ExpenseCategoryInfo("TRANSPORT", "वाहतूक", "Transportation", "\uD83D\uDE9A"),
        ExpenseCategoryInfo("OTHER", "इतर खर्च", "Other Expenses", "\uD83D\uDCDD")
    )

    /**
     * The entry a stored category string belongs to, or null for a custom category. Compares the
     * input, ignoring case, against the Marathi title, the English title and the key. So "milk",
     * "Milk" and "MILK" all match the same entry.
     */
    fun find(category: String): ExpenseCategoryInfo? =
        list.find { it.titleMr.equals(category, ignoreCase = true) || it.titleEn.equals(category, ignoreCase = true) || it.key.equals(category, ignoreCase = true) }

    fun getDisplayName(category: String): String {
        val info = find(category)
        return if (info != null) {
            "${info.iconEmoji} ${info.titleMr} (${info.titleEn})"
        } else {
            "\uD83D\uDCDD $category"
        }
    }

    /**
     * Uses the same match as getDisplayName, so both functions agree on which entry a string
     * belongs to.
     */
    fun getCategoryEmoji(category: String): String {
        val info = find(category)
        return info?.iconEmoji ?: "\uD83D\uDCDD"
    }
}
