package com.obrilin.recyling.data.local.models

/**
 * What a failed request leaves for the screen: a lost session, an error status from the server, or
 * a failure before any answer.
 */
sealed class AppError {
    abstract val message: String

    data class ApiUnauthorized(override val message: String) : AppError()

    data class ApiError(val code: Int, override val message: String) : AppError()

    data class ApiFailure(override val message: String) : AppError()
}
