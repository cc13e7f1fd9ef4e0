/*
 * Data holder for a user payload: associated accounts, current account id, name, user id, plus
 * iat, exp and sub, each nullable and defaulting to null.
 */
package com.obrilin.recyling.ui.home.models.accountinfo

data class UserPayLoadModel(

    val associatedAccounts: List<AssociatedAccounts>? = null,

    val currentAccountId: Int? = null,

    val name: String? = null,

    val userId: Long? = null,

    val iat: Long? = null,

    val exp: Long? = null,

    val sub: String? = null
)
