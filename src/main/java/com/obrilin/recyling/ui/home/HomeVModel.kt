/*
 * Loads home-screen data from a given URL and publishes its progress through LiveData. Each call
 * first posts loading. Then, in a coroutine, it builds a request from the stored login token and
 * app id, posts it with ApiHelper and converts the reply to HomeResponseModel. It finally posts
 * either success or an error whose code depends on the exception caught.
 */
package com.obrilin.recyling.ui.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilin.recyling.App
import com.obrilin.recyling.R
import com.obrilin.recyling.data.api.ApiConstants
import com.obrilin.recyling.data.api.ApiHelper
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.data.local.models.AppError
import com.obrilin.recyling.data.remote.models.Resource
import com.obrilin.recyling.ui.home.models.HomeRequestModel
import com.obrilin.recyling.ui.home.models.HomeResponseModel
import com.obrilin.recyling.utils.ApiException
import com.obrilin.recyling.utils.Coroutines
import com.obrilin.recyling.utils.NoInternetException
import com.obrilin.recyling.utils.UnAuthorizedException
import com.google.gson.Gson

class HomeVModel : ViewModel() {
    private val apiHelper: ApiHelper = ApiHelper()
    val homeDetail = MutableLiveData<Resource<Any>>()
    fun getHomeUrl(urlHome: String) {
        homeDetail.value = Resource.loading()
        // Assigning with .value is allowed only on the main thread, so this block has to run
        // there.
        Coroutines.main {
            try {
                val loginDetail = UserManager.loginDetail
                // With no stored login detail the token is null, and the request is still sent.
                val token = loginDetail?.token
                val appId = UserManager.appId
                val homeRequestModel = HomeRequestModel(token, appId)
                val mResponse = apiHelper.postRequest(homeRequestModel, urlHome)
                // Logs the whole raw response at error level on every call.
                Log.e("mResponse", "mResponse:$mResponse")
                // The same round trip through JSON as the other view models turns the response
                // into HomeResponseModel; a null result becomes a 400 error.
                val homeResponse = Gson().fromJson(Gson().toJson(mResponse), HomeResponseModel::class.java)
                homeDetail.value = if (homeResponse != null) {
                    Resource.success(homeResponse)
                } else {
                    Resource.error(AppError.ApiError(ApiConstants.SERVER_BADREQUEST_CODE, App.INSTANCE.getString(R.string.something_went_wrong)))
                }
            } catch (apiException: ApiException) {
                // Each branch falls back to the generic something-went-wrong string when the
                // exception has no message.
                val message =
                    apiException.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                homeDetail.value =
                    Resource.error(AppError.ApiError(ApiConstants.INVALID_CREDENTIALS, message))
            } catch (unAuthorizedException: UnAuthorizedException) {
                val message =
                    unAuthorizedException.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                homeDetail.value =
                    Resource.error(AppError.ApiError(ApiConstants.INVALID_CREDENTIALS, message))
            } catch (noInternetException: NoInternetException) {
                val message =
                    noInternetException.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                homeDetail.value =
                    Resource.error(AppError.ApiError(ApiConstants.NO_INTERNET, message))
            } catch (e: Exception) {
                val message =
                    e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                homeDetail.value =
                    Resource.error(AppError.ApiError(ApiConstants.INVALID_CREDENTIALS, message))
            }
        }
    }
}
