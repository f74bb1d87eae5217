/*
 * Fills the hotel settings form from the stored hotel configuration. It reads the config once
 * through the repository and copies each field into the matching Compose state holder, so the
 * screen recomposes with the stored values. It must be called from a coroutine because the read
 * suspends.
 */
package com.example.hotelbillingapp.ui.screens

import androidx.compose.runtime.MutableState
import com.example.hotelbillingapp.data.repository.PosRepository

// ═══════════════════════════════════════
// HOTEL SETTINGS SCREEN
// ═══════════════════════════════════════

suspend fun loadHotelSettings(
    repo: PosRepository,
    hotelNameEn: MutableState<String>, hotelNameMr: MutableState<String>, taglineEn: MutableState<String>,
    taglineMr: MutableState<String>, hotelAddress: MutableState<String>, hotelPhone: MutableState<String>,
    hotelFssai: MutableState<String>, hotelGstin: MutableState<String>, headerBlessing: MutableState<String>,
    footerNote: MutableState<String>, hotelUpiId: MutableState<String>, defaultGstPct: MutableState<String>
) {
    // One read supplies every field, so all the states reflect the same saved config.
    val config = repo.getHotelConfig()
    hotelNameEn.value = config.nameEn
    hotelNameMr.value = config.nameMr
    taglineEn.value = config.taglineEn
    taglineMr.value = config.taglineMr
    hotelAddress.value = config.address
    hotelPhone.value = config.phone
    hotelFssai.value = config.fssai
    hotelGstin.value = config.gstin
    headerBlessing.value = config.headerBlessing
    footerNote.value = config.footerNote
    hotelUpiId.value = config.upiId
    // The GST percent is the only field that is not text, so it is turned into its string form for
    // the text field.
    defaultGstPct.value = config.defaultGstPercent.toString()
}
