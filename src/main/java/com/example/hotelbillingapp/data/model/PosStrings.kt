/*
 * Holds the point-of-sale screen labels in Marathi, Hindi and English, each table keyed by the
 * same identifiers. Callers ask for a label by key plus the chosen AppLanguage. The answer comes
 * from that language's table, then from the English table, then from the key itself. All three
 * tables are filled when the object is first used, so every call sees them ready even though they
 * are declared after get.
 */
package com.example.hotelbillingapp.data.model

/**
 * Holds no mutable state: the maps are read-only and built once, so repeated calls with the same
 * key and language always return the same string.
 */
object PosStrings {
    /**
     * Never returns null or throws for an unknown key. The worst case is the key text itself, so a
     * typo shows up on screen as the raw key rather than failing.
     */
    fun get(key: String, language: AppLanguage): String {
        return when (language) {
            // Falls back to English before the key. For example, a key added only to
            // englishStrings still shows its English text to Marathi and Hindi users.
            AppLanguage.MARATHI -> marathiStrings[key] ?: englishStrings[key] ?: key
            AppLanguage.HINDI -> hindiStrings[key] ?: englishStrings[key] ?: key
            // English has no further table to fall back to. A key missing here returns the key
            // string unchanged, e.g. get("refund", ENGLISH) gives "refund".
            AppLanguage.ENGLISH -> englishStrings[key] ?: key
        }
    }

    /**
     * Each key here has a match in englishStrings, so deleting a Marathi entry degrades to English
     * text instead of a raw key. Several values keep an English phrase in parentheses next to the
     * Marathi wording.
     */
    private val marathiStrings = mapOf(
        "table_management" to "टेबल व्यवस्थापन",
        "menu_management" to "मेनू व्यवस्थापन",
        "daily_sales" to "दैनिक विक्री इतिहास",
        "settings" to "सेटिंग्ज",
        "available" to "रिकामे टेबल",
        "kot_pending" to "किचन KOT बाकी",
        "in_kitchen" to "किचनमध्ये पाठवले",
        "send_kot" to "किचनला पाठवा (Send KOT)",
        "all_sent" to "सर्व किचनला पाठवले ✅",
        "generate_bill" to "बिल बनवा (Generate Bill)",
        "settle_table" to "बिल पूर्ण करा व टेबल रिकामे करा",
        "order_items" to "ऑर्डर तपशील",
        "cart" to "कार्ट",
        "subtotal" to "उपएकूण",
        "discount" to "सूट",
        "grand_total" to "एकूण देय रक्कम",
        "payment_mode" to "पेमेंट पद्धत",
        "cash" to "रोख",
        "upi" to "युपीआय (QR)",
        "card" to "कार्ड",
        "split" to "विभागून",
        "search_hint" to "नाव किंवा कोड शोधा...",
        "add_table" to "टेबल जोडा",
        "add_item" to "नवीन आयटम जोडा",
        "in_stock" to "उपलब्ध",
        "out_of_stock" to "संपले",
        "hotel_settings" to "हॉटेल कॉन्फिगरेशन",
        "table_setup" to "टेबल व्यवस्थापन (Table Setup)",
        "table_setup_desc" to "नवीन टेबल जोडा, नंबर बदला किंवा नको असलेले टेबल हटवा",
        "language_settings" to "भाषा सेटिंग्ज (Language)",
        "theme_color_settings" to "ॲप थीम रंग (Theme Color)",
        "hotel_settings_desc" to "हॉटेलचे नाव, पत्ता, मोबाईल, FSSAI आणि GSTIN बदला",
        "language_settings_desc" to "मराठी, English किंवा हिंदी भाषा निवडा",
        "theme_color_settings_desc" to "ॲपसाठी मनपसंद रंग निवडा (मरून, निळा, हिरवा, इ.)",
        "save_changes" to "बदल सेव्ह करा",
        "saved_successfully" to "बदल यशस्वीरीत्या सेव्ह झाले!"
    )

    /**
     * Uses the same 36 keys as the Marathi and English tables. A new label should be added to all
     * three, or Hindi users get the English fallback.
     */
    private val hindiStrings = mapOf(
        "table_management" to "टेबल प्रबंधन",
        "menu_management" to "मेनू प्रबंधन",
        "daily_sales" to "दैनिक बिक्री इतिहास",
        "settings" to "सेटिंग्स",
        "available" to "खाली टेबल",
        "kot_pending" to "किचन KOT बाकी",
        "in_kitchen" to "किचन में भेजा गया",
        "send_kot" to "किचन को भेजें (Send KOT)",
        "all_sent" to "सभी किचन को भेजा गया ✅",
        "generate_bill" to "बिल बनाएं (Generate Bill)",
        "settle_table" to "बिल पूरा करें और टेबल खाली करें",
        "order_items" to "ऑर्डर विवरण",
        "cart" to "कार्ट",
        "subtotal" to "उप-कुल",
        "discount" to "छूट (Discount)",
        "grand_total" to "कुल देय राशि",
        "payment_mode" to "भुगतान विधि",
        "cash" to "नकद (Cash)",
        "upi" to "यूपीआई (QR)",
        "card" to "कार्ड (Card)",
        "split" to "विभाजित (Split)",
        "search_hint" to "नाम या कोड खोजें...",
        "add_table" to "टेबल जोड़ें",
        "add_item" to "नया आइटम जोड़ें",
        "in_stock" to "उपलब्ध",
        "out_of_stock" to "समाप्त",
        "hotel_settings" to "होटल कॉन्फ़िगरेशन",
        "table_setup" to "टेबल प्रबंधन (Table Setup)",
        "table_setup_desc" to "नया टेबल जोड़ें, नंबर बदलें या टेबल हटाएं",
        "language_settings" to "भाषा सेटिंग्स (Language)",
        "theme_color_settings" to "ऐप थीम रंग (Theme Color)",
        "hotel_settings_desc" to "होटल का नाम, पता, फोन, FSSAI और GSTIN बदलें",
        "language_settings_desc" to "मराठी, English या हिंदी भाषा चुनें",
        "theme_color_settings_desc" to "ऐप के लिए मनपसंद रंग चुनें (मरून, नीला, हरा, आदि)",
        "save_changes" to "परिवर्तन सहेजें",
        "saved_successfully" to "परिवर्तन सफलतापूर्वक सहेजे गए!"
    )

    /**
     * Is the fallback table for every language. Any key used by callers should exist here, or the
     * raw key reaches the screen in every language.
     */
    private val englishStrings = mapOf(
        "table_management" to "Table Management",
        "menu_management" to "Menu Management",
        "daily_sales" to "Daily Sales History",
        "settings" to "Settings",
        "available" to "Available Table",
        "kot_pending" to "KOT Pending",
        "in_kitchen" to "Sent to Kitchen",
        "send_kot" to "Send KOT & Save",
        "all_sent" to "All Sent to Kitchen ✅",
        "generate_bill" to "Generate Bill / Settle",
        "settle_table" to "Settle & Clear Table",
        "order_items" to "Order Items",
        "cart" to "Cart",
        "subtotal" to "Subtotal",
        "discount" to "Discount",
        "grand_total" to "Grand Total",
        "payment_mode" to "Payment Mode",
        "cash" to "Cash",
        "upi" to "UPI (QR)",
        "card" to "Card",
        "split" to "Split",
        "search_hint" to "Search by Name or Code...",
        "add_table" to "Add Table",
        "add_item" to "Add New Item",
        "in_stock" to "In Stock",
        "out_of_stock" to "Out of Stock",
        "hotel_settings" to "Hotel Configuration",
        "table_setup" to "Table Setup & Add Tables",
        "table_setup_desc" to "Add new dining tables, configure numbers, or remove unused tables",
        "language_settings" to "Language Settings",
        "theme_color_settings" to "App Theme Color",
        "hotel_settings_desc" to "Update Hotel name, address, contact, FSSAI & GSTIN",
        "language_settings_desc" to "Choose between English, Marathi, and Hindi",
        "theme_color_settings_desc" to "Choose custom brand theme color (Maroon, Blue, Green, etc.)",
        "save_changes" to "Save Changes",
        "saved_successfully" to "Changes saved successfully!"
    )
}
