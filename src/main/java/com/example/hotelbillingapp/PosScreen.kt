/*
 * Sealed set of screens: the objects carry no state, and a when over PosScreen can cover every
 * case without an else.
 */
package com.example.hotelbillingapp

import com.example.hotelbillingapp.data.model.TableItem

sealed class PosScreen {
    object HotelSettings : PosScreen()
    object Menu : PosScreen()
    object ThemeColorSettings : PosScreen()
    object LanguageSettings : PosScreen()
    object Subscription : PosScreen()
    object SettingsMenu : PosScreen()
    object Sales : PosScreen()
    object TableSetup : PosScreen()
    object Tables : PosScreen()
    /**
     * The only case that holds data; two Order screens with equal tables are equal.
     */
    data class Order(val table: TableItem) : PosScreen()
    object DailyExpenses : PosScreen()
}
