package com.obrilin.recyling.data.api

import android.content.Intent
import com.obrilin.recyling.App
import com.obrilin.recyling.R
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.data.local.models.AppError
import com.obrilin.recyling.ui.splash.MainActivity
import com.obrilin.recyling.utils.ApiException
import com.obrilin.recyling.utils.NetworkUtility
import com.obrilin.recyling.utils.NoInternetException
import com.obrilin.recyling.utils.UnAuthorizedException
import retrofit2.Response

abstract class SafeApiRequest {
    /**
     * Returns the body of a successful response. Offline it throws NoInternetException; a 401
     * ends the session, opens the login screen and throws UnAuthorizedException; any other
     * failure throws ApiException with the server's message.
     */
    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T? {
        if (!NetworkUtility.isConnected()) {
            throw NoInternetException(App.INSTANCE.getString(R.string.error_check_internet_connection))
        }
        val response = call.invoke()
        if (response.isSuccessful) {
            return response.body()
        }
        when (val error = response.getAppError()) {
            is AppError.ApiUnauthorized -> {
                UserManager.removeProfile()
                App.INSTANCE.startActivity(Intent(App.INSTANCE, MainActivity::class.java).apply {
                    putExtra("startlogin", true)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                throw UnAuthorizedException(error.message)
            }
            else -> throw ApiException(error.message)
        }
    }
}
