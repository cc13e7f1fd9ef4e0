/*
 * Validates a username and an email-or-mobile entry held in LiveData, then sends a password reset
 * request and reports its progress through forgotPass. onRecoverPasswordClick drives the flow: it
 * hides the keyboard and runs the view-based check. It then posts loading, calls ApiHelper inside
 * a Coroutines.main block, and turns the reply or any exception into a success or error Resource.
 * Observers of forgotPass therefore see loading followed by one outcome for each click that passes
 * validation.
 */
package com.obrilin.recyling.ui.forgotPassword

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilin.recyling.App
import com.obrilin.recyling.R
import com.obrilin.recyling.data.api.ApiConstants
import com.obrilin.recyling.data.api.ApiHelper
import com.obrilin.recyling.data.local.models.AppError
import com.obrilin.recyling.data.remote.models.Resource
import com.obrilin.recyling.extensions.hideKeyboard
import com.obrilin.recyling.extensions.shortSnackbar
import com.obrilin.recyling.ui.forgotPassword.models.ForgotPasswordRequestModel
import com.obrilin.recyling.ui.forgotPassword.models.ForgotPasswordResponseModel
import com.obrilin.recyling.utils.ApiException
import com.obrilin.recyling.utils.AppConstants
import com.obrilin.recyling.utils.Coroutines
import com.obrilin.recyling.utils.NoInternetException
import com.obrilin.recyling.utils.UnAuthorizedException
import com.obrilin.recyling.utils.ValidationUtils
import com.google.gson.Gson
import java.net.HttpURLConnection

class ForgotVModel: ViewModel() {

    private val apiHelper = ApiHelper()
    val forgotPass = MutableLiveData<Resource<Any>>()
    var userName: MutableLiveData<String> = MutableLiveData()
    var emailstr: MutableLiveData<String> = MutableLiveData()


    /**
     * Checks run in order and stop at the first failure: empty username, then empty email, then
     * format. An all-digit entry such as 9876543210 is judged only as a mobile number, and
     * anything else only as an email address. A snackbar is shown only when view is non-null.
     */
    private fun isValid(view: View?): Boolean {

        if (userName.value.isNullOrEmpty()) {
            view?.let {
                shortSnackbar(view, view.resources?.getString(R.string.error_empty_acc_no)
                        ?: AppConstants.sEmptyString)
            }

            return false

        }
        else if(emailstr.value.isNullOrEmpty()){

            view?.let {
                shortSnackbar(view, view.resources?.getString(R.string.error_empty_email)
                        ?: AppConstants.sEmptyString)
            }

            return false

        }
        else if (ValidationUtils.isStringNumeric(emailstr.value?:"")) {
            // A numeric entry is treated as a mobile number
            if (!ValidationUtils.isValidMobile(emailstr.value?:""))
            {
                view?.let {
                    shortSnackbar(view, view.resources?.getString(R.string.enter_valid_number)
                            ?: AppConstants.sEmptyString)
                }
                return  false
            }

        } else if (!ValidationUtils.isEmailValid(emailstr.value?:"")) {
            view?.let {
                shortSnackbar(view, view.resources?.getString(R.string.error_invalid_email)
                        ?: AppConstants.sEmptyString)
            }
            return false


        }

       return true
    }

    /**
     * Only checks that both fields are non-empty, with no format rules and no messages.
     */
    private fun isValid(): Boolean {
        return (userName.value.isNullOrEmpty().not()
                && emailstr.value.isNullOrEmpty().not())
    }


    fun  onRecoverPasswordClick(view : View){
          view.hideKeyboard()
       if (isValid(view)){
           // Loading is posted before the coroutine starts, so the screen can show progress while
           // the request runs.
           forgotPass.value = Resource.loading()
           Coroutines.main {
               try {
                   val model = ForgotPasswordRequestModel(userName.value, emailstr.value)
                   val forgotPasswordResponse = apiHelper.postRequest(model, ApiConstants.URLS.RESET_URL)
                   // Serializing the reply and parsing it back converts the untyped result of
                   // postRequest into the response model. If parsing yields null, the 400 error
                   // below is posted instead.
                   val forgotPasswordResponseModel = Gson().fromJson(Gson().toJson(forgotPasswordResponse), ForgotPasswordResponseModel::class.java)
                   forgotPasswordResponseModel?.let {

                       forgotPass.value = Resource.success(it)

                   } ?: run {
                       forgotPass.value = Resource.error(AppError.ApiError(HttpURLConnection.HTTP_BAD_REQUEST, App.INSTANCE.getString(R.string.something_went_wrong)))
                   }
               } catch (e: ApiException) {
                   val msg = e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                   forgotPass.value = Resource.error(AppError.ApiError(ApiConstants.INVALID_CREDENTIALS, msg))
               } catch (e: UnAuthorizedException) {
                   val msg = e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                   forgotPass.value = Resource.error(AppError.ApiError(ApiConstants.INVALID_CREDENTIALS, msg))
               } catch (e: NoInternetException) {
                   val msg = e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                   // Only a missing connection is reported as 503. The other failures use
                   // INVALID_CREDENTIALS.
                   forgotPass.value = Resource.error(AppError.ApiError(HttpURLConnection.HTTP_UNAVAILABLE, msg))
               } catch (e: Exception) {
                   val msg = e.message ?: App.INSTANCE.getString(R.string.something_went_wrong)
                   forgotPass.value = Resource.error(AppError.ApiError(ApiConstants.INVALID_CREDENTIALS, msg))
               }
           }
       }
    }
}
