/*
 * Holds a team member's nullable id and name.
 */
package com.obrilin.recyling.ui.home.models.accountinfo

data class TeamMember(
    val id: Int?,
    val name: String?
)
