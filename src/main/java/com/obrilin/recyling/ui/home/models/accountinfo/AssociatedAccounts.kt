/*
 * Holds a nullable id, name and platformId with a non-null isChecked flag.
 */
package com.obrilin.recyling.ui.home.models.accountinfo

data class AssociatedAccounts(
    val id: Int?,
    val name: String?,
    val platformId: Int?,
    val isChecked: Boolean
)
