/*
 * Shows a splash layout for two seconds and then routes by the stored login. A missing or empty
 * token leads to the login fragment inside the current nav graph. Otherwise it starts HomeActivity
 * in a fresh task and tells it whether this launch looks like it came from a notification. That
 * flag is derived from the hosting activity's intent in both onCreate and onViewCreated and read
 * by the delayed runnable. onDestroyView drops the pending runnable so routing never runs against
 * a destroyed view.
 */
package com.obrilin.recyling.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController

import com.obrilin.recyling.R
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.databinding.FragmentSplashBinding
import com.obrilin.recyling.ui.base.BaseFragment
import com.obrilin.recyling.ui.home.HomeActivity
import com.obrilin.recyling.ui.home.HomeFragment

class SplashFragment : BaseFragment() {

    private lateinit var binding: FragmentSplashBinding

    /**
     * Becomes true when the activity intent carries any extras at all, not a specific key; a
     * MainActivity started with only "startlogin" also sets it.
     */
    var openFromNotifications: Boolean = false

    companion object {
        val TAG = SplashFragment::class.java.simpleName
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Delay in milliseconds before routing.
     */
    private val SPLASH_SCREEN_TIME_OUT = 2000L

    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireActivity().intent.extras != null) {
            Log.e(TAG, "SplashFragment requireActivity().intent.extras NOTIFICATION_ACTION: ${requireActivity().intent.extras}")
            openFromNotifications = true
        }

        // The handler is on the main thread. Routing happens once, 2000 ms later, unless the view
        // is destroyed first.
        handler.postDelayed(Runnable {
            val loginModel = UserManager.loginDetail
            // A null loginDetail also yields null here, so both "no saved login" and "empty token"
            // go to login.
            if (loginModel?.token.isNullOrEmpty()) {
                findNavController().navigate(R.id.action_splashFragment_to_loginFragment)
            } else {
                requireContext().startActivity(
                    Intent(requireContext(), HomeActivity::class.java).apply {
                        putExtra(HomeActivity.OPEN_FROM_NOTIFICATIONS, openFromNotifications)
                        // NEW_TASK with CLEAR_TASK finishes the existing task, including this
                        // activity, so Back from home cannot return to the splash.
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
            }

        }, SPLASH_SCREEN_TIME_OUT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (requireActivity().intent.extras != null) {
            openFromNotifications = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every callback and message posted to this handler, which cancels
        // the delayed routing.
        handler.removeCallbacksAndMessages(null)
    }
}
