/*
 * Holds the single nullable response string returned by a forgot-password call.
 */
package com.obrilin.recyling.ui.forgotPassword.models

data class ForgotPasswordResponseModel(val response: String?)
