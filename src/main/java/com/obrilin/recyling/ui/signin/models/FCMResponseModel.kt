/*
 * Wraps one nullable response string, the only field this type exposes.
 */
package com.obrilin.recyling.ui.signin.models

data class FCMResponseModel(
    val response: String?
)
