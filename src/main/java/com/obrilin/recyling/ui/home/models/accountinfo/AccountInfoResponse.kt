/*
 * Groups phone numbers, platformAccountId and team members, all of them nullable.
 */
package com.obrilin.recyling.ui.home.models.accountinfo

data class AccountInfoResponse(
    val phoneNumbers: List<PhoneNumber>?,
    val platformAccountId: String?,
    val teamMembers: List<TeamMember>?
)
