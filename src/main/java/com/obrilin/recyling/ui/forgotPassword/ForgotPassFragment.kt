/*
 * Screen for requesting a new PIN. The binding feeds the fields to ForgotVModel and the button to
 * its click handler, and this fragment reacts to the forgotPass Resource stream. LOADING shows the
 * dialog. SUCCESS hides it, toasts the server's response text and pops back. ERROR hides it and
 * shows the error as a snackbar.
 */
package com.obrilin.recyling.ui.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.obrilin.recyling.R
import com.obrilin.recyling.data.remote.models.Status
import com.obrilin.recyling.databinding.FragmentForgotPassBinding
import com.obrilin.recyling.extensions.handleError
import com.obrilin.recyling.extensions.shortToast
import com.obrilin.recyling.ui.base.BaseFragment
import com.obrilin.recyling.ui.forgotPassword.models.ForgotPasswordResponseModel
import com.obrilin.recyling.utils.LoadingDialog

/**
 * Asks for a new PIN; the server's answer is shown and the login screen comes back.
 */
class ForgotPassFragment : BaseFragment() {

    private lateinit var binding: FragmentForgotPassBinding
    internal val viewModel: ForgotVModel by lazy {
        ViewModelProvider(this)[ForgotVModel::class.java]
    }
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a lateinit field, so it must not be read before onCreateView.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_pass, container, false)
        binding.viewModel = viewModel
        // viewLifecycleOwner ends the field links when the view is destroyed, while the view model
        // itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment itself as owner, so the observer is added once per fragment
        // instance and is not added again when the view is recreated.
        viewModel.forgotPass.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    loadingDialog.setLoading(false)
                    (it.data as? ForgotPasswordResponseModel)?.response?.let { response ->
                        requireContext().shortToast(response)
                    }
                    // Pops this screen off the back stack. In ForgotPinTest the screen underneath
                    // is the login screen.
                    findNavController().popBackStack()
                }
                Status.ERROR -> {
                    loadingDialog.setLoading(false)
                    handleError(it.error)
                }
                Status.LOADING -> loadingDialog.setLoading(true)
            }
        }
    }
}
