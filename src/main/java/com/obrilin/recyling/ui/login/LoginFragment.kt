/*
 * Login screen that binds its layout to LoginVModel and puts the app version and the device's
 * Android ID into the model. It then reacts to two LiveData results. A successful login with a
 * non-empty JWT stores the login details and app id, then asks Firebase Messaging for the FCM
 * token. That token and the JWT go to the model's FCM update call. A successful FCM update opens
 * HomeActivity and clears this task's activities. Observers are registered in onCreate, before any
 * view exists, so they use the fragment itself as lifecycle owner and the loading dialog tracks
 * both requests.
 */
package com.obrilin.recyling.ui.login

import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.obrilin.recyling.R
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.data.remote.models.Status
import com.obrilin.recyling.databinding.FragmentLoginBinding
import com.obrilin.recyling.extensions.getAppVersion
import com.obrilin.recyling.extensions.handleError
import com.obrilin.recyling.extensions.openIntent
import com.obrilin.recyling.extensions.shortSnackbar
import com.obrilin.recyling.ui.base.BaseFragment
import com.obrilin.recyling.ui.home.HomeActivity
import com.obrilin.recyling.ui.signin.models.FCMResponseModel
import com.obrilin.recyling.ui.signin.models.SignInResponseModel
import com.obrilin.recyling.utils.LoadingDialog
import com.google.firebase.messaging.FirebaseMessaging

class LoginFragment : BaseFragment() {

    private lateinit var binding: FragmentLoginBinding
    /**
     * Scoped to this fragment and created on first access, which happens in onCreate through
     * initObserver.
     */
    internal val viewModel: LoginVModel by lazy {
        ViewModelProvider(this)[LoginVModel::class.java]
    }
    /**
     * Starts as an empty string and is replaced only by a successful Firebase token result.
     */
    internal var fcmToken: String? = ""
    /**
     * Lazy because requireContext needs an attached fragment; it is first used inside the observer
     * callbacks.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)
        binding.viewModel = viewModel
        // Uses the view's lifecycle so LiveData bound in the layout updates only while this view
        // is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings.Secure.getString can return null, so app_uid may end up null; the login success
        // branch falls back to a fixed value in that case.
        val androidId =
            Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
        viewModel.versionName.value = requireContext().getAppVersion()
        viewModel.app_uid.value = androidId

        clickListeners()
    }

    private fun clickListeners() {
        binding.tvForgotPassword.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_ForgotPassFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObserver()
    }

    private fun initObserver() {
        viewModel.password.observe(this) {
        }
        viewModel.userName.observe(this) {
        }
        viewModel.isVisible.observe(this) {
        }
        // LOADING shows the dialog, and SUCCESS and ERROR hide it, so each request ends with the
        // dialog dismissed.
        viewModel.login.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data is SignInResponseModel) {
                        val jwtToken = it.data.token
                        // A null or empty token counts as a refused login, and the server's
                        // text_to_user message is shown instead.
                        if (!jwtToken.isNullOrEmpty()) {
                            // The token arrives asynchronously, so this callback runs after the
                            // UserManager calls below have already stored the login data.
                            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    fcmToken = task.result
                                    viewModel.fcmTokenstr.value = fcmToken
                                    // This call is made only when the token fetch succeeds; if it
                                    // fails, the user is told and stays on the login screen.
                                    viewModel.fcmTokenApicall(jwtToken)
                                    Log.e(
                                        "TESTTTT",
                                        "FCM token received"
                                    )
                                } else {
                                    // The callback can fire after the view is destroyed; then view
                                    // is null and no message is shown.
                                    view?.run { shortSnackbar(resources.getString(R.string.something_went_wrong)) }
                                }
                            }
                            UserManager.setLoginDetail(it.data)
                            UserManager.setAppId(
                                viewModel.app_uid.value
                                    ?: "fake_evCu9CQPQxuM7EXNB9r8in:APA91bFx7BfX0waSEnD0MykJt9drQnBB_-YpZho59davG412DqOCmthL2_eTFB1pqk8jOFS9f3g5AO3DDvoxHYG6rYaH5lwyJrlCrQDYlqGzCNDXNJP9tQEEdB6qQOSRupM20ziSA7FH"
                            )
                        } else {
                            view?.shortSnackbar(
                                it.data.text_to_user
                                    ?: "fake_evCu9CQPQxuM7EXNB9r8in:APA91bFx7BfX0waSEnD0MykJt9drQnBB_-YpZho59davG412DqOCmthL2_eTFB1pqk8jOFS9f3g5AO3DDvoxHYG6rYaH5lwyJrlCrQDYlqGzCNDXNJP9tQEEdB6qQOSRupM20ziSA7FH"
                            )
                        }
                    }
                    // Runs for any SUCCESS, even when the data is not a SignInResponseModel.
                    loadingDialog.setLoading(false)
                }
                Status.ERROR -> {
                    loadingDialog.setLoading(false)
                    handleError(it.error)
                }
                Status.LOADING -> {
                    loadingDialog.setLoading(true)
                }
                else -> {}
            }
        }
        // Second step of login: only a successful FCM update moves the user on to the home screen.
        viewModel.updateFcm.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data is FCMResponseModel) {
                        requireContext().openIntent(HomeActivity::class)
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back from HomeActivity cannot return to login.
                        requireActivity().finishAffinity()
                    }
                    loadingDialog.setLoading(false)
                }
                Status.ERROR -> {
                    loadingDialog.setLoading(false)
                    handleError(it.error)
                }
                Status.LOADING -> {
                    loadingDialog.setLoading(true)
                }
                else -> {}
            }
        }
    }

    /**
     * Gives the sign-in button's text and icon the normal colour when enabled and the hint colour
     * when disabled.
     */
    private fun enableDisableButton(isEnable: Boolean) {
        binding.btSignIn?.setTextColor(
            if (isEnable) ContextCompat.getColor(requireContext(), R.color.white_to_black) else ContextCompat.getColor(requireContext(), R.color.hint_color)
        )
        binding.btSignIn?.iconTint =
            if (isEnable) ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white_to_black)) else ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.hint_color))
    }
}
