/*
 * Holds eleven nullable strings. The notify_ fields are strings too, not Booleans, so any caller
 * that needs a flag must read the text itself. A missing value stays null.
 */
package com.obrilin.recyling.ui.signin.models

data class SignInResponseModel(
    val token: String?,
    val fcm_device_group: String?,
    val payment_gateway_url: String?,
    val base_url: String?,
    val notifications: String?,
    val response: String?,
    val text_to_user: String?,
    val notify_bin_collection: String?,
    val notify_service_alerts: String?,
    val notify_support_ticket: String?,
    val notify_payments: String?
)
