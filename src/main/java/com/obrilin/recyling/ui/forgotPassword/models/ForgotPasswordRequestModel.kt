/*
 * Carries the username and email-or-phone value sent with a forgot-password request.
 */
package com.obrilin.recyling.ui.forgotPassword.models

data class ForgotPasswordRequestModel(val username: String?, val email_phone: String?)
