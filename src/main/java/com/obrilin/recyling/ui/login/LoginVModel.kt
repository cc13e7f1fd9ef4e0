/*
 * Drives a sign-in screen through LiveData: the view binds userName, password and isVisible, and
 * calls onSignInClick or onVisibilityIconClick on taps. Sign-in checks both fields locally, then
 * posts a request built from the fields plus app_uid and versionName. Progress is reported through
 * login as loading, then success or error. fcmTokenApicall follows the same loading-then-result
 * pattern on updateFcm, and both calls turn each exception type into an AppError.ApiError code.
 * app_uid, versionName and fcmTokenstr are read only when a request is built, so they must already
 * hold their values by then.
 */
package com.obrilin.recyling.ui.login

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilin.recyling.App
import com.obrilin.recyling.R
import com.obrilin.recyling.data.api.ApiConstants
import com.obrilin.recyling.data.api.ApiHelper
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.data.local.models.AppError
import com.obrilin.recyling.data.remote.models.Resource
import com.obrilin.recyling.extensions.hideKeyboard
import com.obrilin.recyling.extensions.shortSnackbar
import com.obrilin.recyling.ui.login.models.FCMRequestModel
import com.obrilin.recyling.ui.login.models.SignInRequestModel
import com.obrilin.recyling.ui.signin.models.FCMResponseModel
import com.obrilin.recyling.ui.signin.models.SignInResponseModel
import com.obrilin.recyling.utils.ApiException
import com.obrilin.recyling.utils.Coroutines
import com.obrilin.recyling.utils.NoInternetException
import com.obrilin.recyling.utils.UnAuthorizedException
import com.google.gson.Gson

class LoginVModel : ViewModel() {

    private val apiHelper = ApiHelper()
    /**
     * The screen observes these. Each call sets loading first and later replaces it with a success
     * or error value from inside the coroutine.
     */
    val login = MutableLiveData<Resource<Any>>()
    val updateFcm = MutableLiveData<Resource<Any>>()

    var userName = MutableLiveData<String>()
    var password = MutableLiveData<String>()
    var isVisible = MutableLiveData<Boolean>()

    val versionName = MutableLiveData<String>()
    val app_uid = MutableLiveData<String>()
    val fcmTokenstr = MutableLiveData<String>()

    init {
        // Starting at true keeps the non-null assertion in onVisibilityIconClick from failing;
        // each click flips the value, so true becomes false, then true again.
        isVisible.value = true
    }

    fun onVisibilityIconClick(view: View) {
        isVisible.value = !isVisible.value!!
    }

    /**
     * Makes the same checks as the overload below but shows no message; it returns true only when
     * both values are non-null and non-empty.
     */
    private fun isValid(): Boolean {
        return !(userName.value.isNullOrEmpty() || password.value.isNullOrEmpty())
    }

    /**
     * userName is checked before password, so with both empty only the account-number message
     * appears. With a null view no snackbar is shown, but false is still returned.
     */
    private fun isValid(view: View?): Boolean {
        if (userName.value.isNullOrEmpty()) {
            view?.shortSnackbar(view?.resources?.getString(R.string.error_empty_acc_no)?:"YOUR_FCM_TOKEN")
            return false
        } else if (password.value.isNullOrEmpty()) {
            view?.shortSnackbar(view?.resources?.getString(R.string.error_empty_password)?:"YOUR_FCM_TOKEN")
            return false
        }
        return true
    }

    fun onSignInClick(view: View) {
        // The keyboard is hidden on every tap, even when validation then fails.
        view.hideKeyboard()
        if (isValid(view)) {
            login.value = Resource.loading()
            Coroutines.main {

                try {
                    val request = SignInRequestModel(
                        userName.value,
                        password.value,
                        app_uid.value,
                        versionName.value
                    )

                    val response = apiHelper.postRequest(request, ApiConstants.URLS.LOGIN_URL)

                    // Serializing the untyped reply back to JSON and parsing it again turns
                    // whatever object postRequest returns into a SignInResponseModel; fields
                    // absent from the reply stay null.
                    val responseData = Gson().fromJson(Gson().toJson(response), SignInResponseModel::class.java)
                    responseData?.takeUnless { it.token.isNullOrEmpty() }?.let {
                        // The access token is stored before login turns to success, so observers
                        // reacting to success already find it set. A reply without a token, as
                        // after a wrong PIN, is an error with the server's text.
                        UserManager.setAccessToken(it.token!!)
                        login.value = Resource.success(responseData)
                    } ?: run {
                        // Used when parsing gave null or the token was null or empty. It falls
                        // back to the generic string resource when the reply has no text_to_user.
                        login.value = Resource.error(
                            AppError.ApiError(
                                ApiConstants.SERVER_BADREQUEST_CODE,
                                responseData?.text_to_user ?: App.INSTANCE.getString(R.string.something_went_wrong)
                            )
                        )
                    }

                } catch (e: ApiException) {
                    // The specific exceptions are caught before Exception because the first
                    // matching clause wins. ApiException, UnAuthorizedException and any other
                    // exception all map to INVALID_CREDENTIALS; only NoInternetException maps to
                    // NO_INTERNET. A null message falls back to the generic string.
                    login.value = Resource.error(
                        AppError.ApiError(
                            ApiConstants.INVALID_CREDENTIALS,
                            e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                        )
                    )
                } catch (e: UnAuthorizedException) {
                    login.value = Resource.error(
                        AppError.ApiError(
                            ApiConstants.INVALID_CREDENTIALS,
                            e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                        )
                    )
                } catch (e: NoInternetException) {
                    login.value = Resource.error(
                        AppError.ApiError(
                            ApiConstants.NO_INTERNET,
                            e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                        )
                    )
                } catch (e: Exception) {
                    login.value = Resource.error(
                        AppError.ApiError(
                            ApiConstants.INVALID_CREDENTIALS,
                            e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                        )
                    )
                }
            }
        }
    }

    /**
     * The token argument and the current fcmTokenstr value are sent as separate fields, together
     * with app_uid.
     */
    fun fcmTokenApicall(token: String) {

        updateFcm.value = Resource.loading()
        Coroutines.main {

            try {
                val request = FCMRequestModel(
                    token,
                    app_uid.value,
                    fcmTokenstr.value
                )

                val response = apiHelper.postRequest(request, ApiConstants.URLS.FCM_URL)
                // This is the same Gson round trip as in sign-in, here producing an
                // FCMResponseModel.
                val fcmResponse = Gson().fromJson(Gson().toJson(response),FCMResponseModel::class.java)
                // Any non-null parsed reply counts as success, with no field check, unlike the
                // token check in sign-in. The notification flag is stored right after success is
                // posted.
                fcmResponse?.let {
                    updateFcm.value = Resource.success(fcmResponse)
                    UserManager.setNotiEnabled(true)
                } ?: run {
                    // Reached only when Gson yields null. For example, a reply that serializes to
                    // the JSON text null parses to null.
                    updateFcm.value = Resource.error(
                        AppError.ApiError(
                            ApiConstants.SERVER_BADREQUEST_CODE,
                            App.INSTANCE.getString(R.string.something_went_wrong)
                        )
                    )

                }

            } catch (e: ApiException) {
                // Exceptions map to error codes exactly as in onSignInClick, so observers of both
                // LiveData fields can handle errors in the same way.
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
                updateFcm.value = Resource.error(
                    AppError.ApiError(
                        ApiConstants.NO_INTERNET,
                        e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                    )
                )
            } catch (e: Exception) {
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
