/*
 * Sends the device's push token to the server and reports the outcome through the updateFcm
 * LiveData. A call to fcmTokenApicall publishes loading at once. It then runs the request in a
 * coroutine from the Coroutines helper. The request is built from the stored login token, the
 * stored app id and the given push token. The raw response is converted into FCMResponseModel by a
 * Gson round trip. After loading, observers see a success or an error with a code and message.
 */
package com.obrilin.recyling.ui.weblink.openapplink

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilin.recyling.App
import com.obrilin.recyling.R
import com.obrilin.recyling.data.api.ApiConstants
import com.obrilin.recyling.data.api.ApiHelper
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.data.local.models.AppError
import com.obrilin.recyling.data.remote.models.Resource
import com.obrilin.recyling.ui.login.models.FCMRequestModel
import com.obrilin.recyling.ui.signin.models.FCMResponseModel
import com.obrilin.recyling.utils.ApiException
import com.obrilin.recyling.utils.Coroutines
import com.obrilin.recyling.utils.NoInternetException
import com.obrilin.recyling.utils.UnAuthorizedException
import com.google.gson.Gson

class FcmTokenUpdationVModel : ViewModel(){
    private val apiHelper = ApiHelper()
    /**
     * Typed as Resource<Any>; on success it carries an FCMResponseModel.
     */
    val updateFcm = MutableLiveData<Resource<Any>>()

    fun fcmTokenApicall(fcmTokenstr: String) {
        // Set synchronously before the coroutine starts, so loading is always seen first;
        // LiveData's value setter requires the main thread.
        updateFcm.value = Resource.loading()

        Coroutines.main {
            try {
                // The login token may be null when no user is stored, and it is sent as null.
                val model = FCMRequestModel(
                            UserManager.loginDetail?.token,
                            UserManager.appId,
                            fcmTokenstr
                )

                val response = apiHelper.postRequest(model, ApiConstants.URLS.FCM_URL)
                // Serialising and re-parsing turns whatever type postRequest returns into
                // FCMResponseModel; a null response becomes JSON "null", fromJson then returns
                // null, and the error branch reports SERVER_BADREQUEST_CODE.
                val jsonString = Gson().toJson(response)
                val fcmResponse = Gson().fromJson(jsonString, FCMResponseModel::class.java)
                if (fcmResponse != null) {
                    updateFcm.value = Resource.success(fcmResponse)
                } else {
                    updateFcm.value = Resource.error(
                        AppError.ApiError(
                            ApiConstants.SERVER_BADREQUEST_CODE,
                            App.INSTANCE.getString(R.string.something_went_wrong)
                        )
                    )
                }
            } catch (e: ApiException) {
                // Each catch falls back to the generic string resource when the exception has no
                // message.
                updateFcm.value = Resource.error(
                    AppError.ApiError(
                        ApiConstants.INVALID_CREDENTIALS,
                        e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                    )
                )
            } catch (e: UnAuthorizedException) {
                updateFcm.value = Resource.error(
                    AppError.ApiError(
                        ApiConstants.INVALID_CREDENTIALS,
                        e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                    )
                )
            } catch (e: NoInternetException) {
                // Only a missing connection gets its own NO_INTERNET code, so the UI can tell it
                // apart.
                updateFcm.value = Resource.error(
                    AppError.ApiError(
                        ApiConstants.NO_INTERNET,
                        e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                    )
                )
            } catch (e: Exception) {
                // Catches everything not matched above and reports it with the same
                // INVALID_CREDENTIALS code as the API errors.
                updateFcm.value = Resource.error(
                    AppError.ApiError(
                        ApiConstants.INVALID_CREDENTIALS,
                        e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                    )
                )
            }
        }
    }
}
