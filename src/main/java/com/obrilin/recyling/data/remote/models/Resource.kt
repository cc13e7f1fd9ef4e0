package com.obrilin.recyling.data.remote.models

import com.obrilin.recyling.data.local.models.AppError

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

/**
 * The state of a request as the view models post it and the screens observe it.
 */
data class Resource<out T>(val status: Status, val data: T?, val error: AppError?) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(error: AppError): Resource<T> = Resource(Status.ERROR, null, error)

        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)
    }
}
