/*
 * Holds a single nullable response string and no other fields.
 */
package com.obrilin.recyling.ui.home.models

data class HomeResponseModel(
    val response: String?
)
