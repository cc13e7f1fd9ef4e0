/*
 * Shows one dashboard page. When the view is created, it reads item_url from the navigation
 * arguments, passes it to HomeVModel.getHomeUrl and loads the address that comes back. Separately,
 * it fetches the device's FCM token from Firebase and passes it to FcmTokenUpdationVModel,
 * surfacing only that call's errors. Both view models are scoped to this fragment, so each new
 * instance of the screen gets its own.
 */
package com.obrilin.recyling.ui.weblink.openapplink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.obrilin.recyling.R
import com.obrilin.recyling.data.remote.models.Status
import com.obrilin.recyling.databinding.FragmentWebViewBinding
import com.obrilin.recyling.extensions.handleError
import com.obrilin.recyling.ui.base.BaseFragment
import com.obrilin.recyling.ui.home.HomeVModel
import com.obrilin.recyling.ui.home.models.HomeResponseModel
import com.obrilin.recyling.utils.LoadingDialog

/**
 * A dashboard page: asks the server for the page's address with the session and loads it, and
 * sends the device's FCM token.
 */
class WebViewFrgament : BaseFragment() {

    private lateinit var binding: FragmentWebViewBinding
    private val homeVModel: HomeVModel by lazy {
        ViewModelProvider(this)[HomeVModel::class.java]
    }
    private val fcmTokenUpdationVModel: FcmTokenUpdationVModel by lazy {
        ViewModelProvider(this)[FcmTokenUpdationVModel::class.java]
    }
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)
        // JavaScript is turned on for the loaded pages; WebView leaves it off by default.
        binding.webView.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser.
        binding.webView.webViewClient = WebViewClient()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observers end with the view and are added again
        // for a new view.
        homeVModel.homeDetail.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    loadingDialog.setLoading(false)
                    (it.data as? HomeResponseModel)?.response?.let { url -> binding.webView.loadUrl(url) }
                }
                Status.ERROR -> {
                    loadingDialog.setLoading(false)
                    handleError(it.error)
                }
                Status.LOADING -> loadingDialog.setLoading(true)
            }
        }
        fcmTokenUpdationVModel.updateFcm.observe(viewLifecycleOwner) {
            // Success and loading of the token update show nothing.
            if (it.status == Status.ERROR) handleError(it.error)
        }
        // A missing product or item_url sends no request, and the page stays blank.
        WebViewFrgamentArgs.fromBundle(requireArguments()).product?.item_url?.let { homeVModel.getHomeUrl(it) }
        // The token arrives asynchronously. A failed task sends nothing and reports nothing.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) fcmTokenUpdationVModel.fcmTokenApicall(task.result)
        }
    }
}
