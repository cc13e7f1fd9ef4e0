@file:JvmName("ApiUtilsKt")

package com.obrilin.recyling.data.api

import com.obrilin.recyling.data.local.models.AppError
import retrofit2.Response

fun Throwable.failureAppError(): AppError {
    // Some throwables carry no message; an empty string keeps ApiFailure non-null.
    return AppError.ApiFailure(this.localizedMessage ?: "")
}

fun failureAppError(localizedMessage: String): AppError {
    return AppError.ApiFailure(localizedMessage)
}

fun <T> Response<T>.getAppError(): AppError {
    // The error body can be read only once, so calling this a second time on the same response
    // sees it already consumed.
    return ApiUtils.getError(code(), errorBody()?.string())
}
