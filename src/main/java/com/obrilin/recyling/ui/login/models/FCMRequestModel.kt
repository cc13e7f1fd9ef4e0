/*
 * Immutable holder of three nullable strings: token, app_uid and fcm_token.
 */
package com.obrilin.recyling.ui.login.models

data class FCMRequestModel(
    val token: String?,
    val app_uid: String?,
    val fcm_token: String?
)
