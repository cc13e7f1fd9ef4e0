/*
 * Carries a nullable token and app_uid as one request value.
 */
package com.obrilin.recyling.ui.home.models

data class HomeRequestModel(
    val token: String?,
    val app_uid: String?
)
