/*
 * Turns failed Retrofit responses and thrown exceptions into AppError values. getError reads the
 * message field from a JSON error body, then picks ApiUnauthorized for 401 and ApiError with the
 * status code for any other code.
 */
package com.obrilin.recyling.data.api

import com.obrilin.recyling.data.local.models.AppError
import org.json.JSONObject
import retrofit2.Response

object ApiUtils {

    private fun getErrorMessage(errorJson: String?): String {
        // A null or blank body yields an empty message and skips parsing.
        if (errorJson.isNullOrBlank()) return ""
        // A body that is not JSON or lacks the message key falls back to a fixed text.
        return try {
            JSONObject(errorJson).getString(ApiConstants.API_ERROR_MESSAGE)
        } catch (e: Exception) {
            "Some thing went wrong"
        }
    }

    fun getError(statusCode: Int, errorJson: String?): AppError {
        val errorMessage = getErrorMessage(errorJson)
        return when (statusCode) {
            ApiConstants.SERVER_UNAUTHORIZED_CODE -> {
                AppError.ApiUnauthorized(errorMessage)
            }
            else -> {
                AppError.ApiError(statusCode, errorMessage)
            }
        }
    }

}

fun Throwable.failureAppError(): AppError {
    return AppError.ApiFailure(this.localizedMessage ?: "")
}

fun failureAppError(localizedMessage: String): AppError {
    return AppError.ApiFailure(localizedMessage)
}

fun <T> Response<T>.getAppError(): AppError {
    // errorBody().string() consumes the body stream, and a missing body passes null, which gives
    // an empty message.
    return ApiUtils.getError(code(), errorBody()?.string())
}
