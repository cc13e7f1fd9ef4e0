/*
 * Holds a phone number, its name and messagingServiceSid, plus a mutable isChecked.
 */
package com.obrilin.recyling.ui.home.models.accountinfo

data class PhoneNumber(
    val messagingServiceSid: String?,
    val name: String?,
    val phoneNumber: String?,
    var isChecked: Boolean,
)
