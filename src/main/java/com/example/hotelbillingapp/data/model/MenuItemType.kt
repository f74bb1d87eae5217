/*
 * Turns stored type strings into the veg flag; rawValue keeps each constant's string.
 */
package com.example.hotelbillingapp.data.model

// Veg / non-veg flag of a menu item; anything other than "veg" counts as non-veg.
enum class MenuItemType(val rawValue: String) {
    VEG("veg"), NON_VEG("non-veg");
    companion object {
        /**
         * Case-insensitive: "VEG" gives VEG, while "non-veg" or any typo gives NON_VEG.
         */
        fun fromString(value: String): MenuItemType = if (value.equals("veg", ignoreCase = true)) VEG else NON_VEG
    }
}
