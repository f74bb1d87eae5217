/*
 * Holds one hotel's billing details and display settings as an immutable data class. Every field
 * has a default, so a no-argument construction gives a complete config, and edits are made with
 * copy. Language and theme are kept as raw strings, and typed views of them are built on demand.
 */
package com.example.hotelbillingapp.data.model

/** Hotel details and display preferences. */
data class HotelConfig(
    val id: Long = 1,

    // ── Hotel Details ──────────────────────────────────────────────────────────
    val nameEn:        String = "Hotel Example",
    val nameMr:        String = "हॉटेल उदाहरण",
    val taglineEn:     String = "Special Mutton & Chicken Thali",
    val taglineMr:     String = "स्पेशल मटण व चिकन थाळी",
    val address:       String = "१२३ उदाहरण मार्ग, उदाहरण नगर",
    val phone:         String = "0000000000",
    val fssai:         String = "11521034000123",  // ← change to your FSSAI number
    val gstin:         String = "27AAAAA0000A1Z5",  // ← your GST number
    val headerBlessing:String = "|| श्री जय मल्हार प्रसन्न ||",
    val footerNote:    String = "पुन्हा भेट द्या! धन्यवाद! 🙏",
    val upiId:         String = "example@upi",      // ← your UPI ID
    val defaultGstPercent: Double = 5.0,

    // ── Display Preferences ──────────────────────────────────────────────────────
    val language:    String = "mr",     // language code, default Marathi
    val themeColor:  String = "maroon"  // theme key, default maroon
) {
    /**
     * Derived on every read rather than stored, so it follows language after a copy; how each code
     * maps is decided by AppLanguage.fromCode.
     */
    val appLanguage: AppLanguage  get() = AppLanguage.fromCode(language)
    /**
     * Likewise recomputed per access, from themeColor via AppThemeColor.fromKey.
     */
    val appThemeColor: AppThemeColor get() = AppThemeColor.fromKey(themeColor)
}
