/*
 * Groups username, pin, app_uid and app_version as nullable strings in one immutable value.
 */
package com.obrilin.recyling.ui.login.models

data class SignInRequestModel(
    val username: String?,
    val pin: String?,
    val app_uid: String?,
    val app_version: String?
)
