/*
 * Pairs a user payload with account info, and either may be null.
 */
package com.obrilin.recyling.ui.home.models.accountinfo

data class UserInfoModel(
    val userPayLoad: UserPayLoadModel?,
    val accountInfo: AccountInfoResponse?
) {
}
