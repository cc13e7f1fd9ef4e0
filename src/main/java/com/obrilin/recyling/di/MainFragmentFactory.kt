/*
 * Lets the fragment manager create the five screens through their no-argument constructors,
 * matching on the full class name it passes in.
 */
package com.obrilin.recyling.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.obrilin.recyling.ui.forgotPassword.ForgotPassFragment
import com.obrilin.recyling.ui.home.HomeFragment
import com.obrilin.recyling.ui.login.LoginFragment
import com.obrilin.recyling.ui.splash.SplashFragment
import com.obrilin.recyling.ui.weblink.openapplink.WebViewFrgament
import javax.inject.Inject

/**
 * Creates the app's fragments; any other class is left to the default factory.
 */
class MainFragmentFactory @Inject constructor() : FragmentFactory() {
    /**
     * Each name is compared with the class's runtime name, so a moved or renamed fragment still
     * matches. An unknown name falls through to FragmentFactory, which instantiates that class by
     * reflection.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (className) {
            SplashFragment::class.java.name -> SplashFragment()
            LoginFragment::class.java.name -> LoginFragment()
            ForgotPassFragment::class.java.name -> ForgotPassFragment()
            HomeFragment::class.java.name -> HomeFragment()
            WebViewFrgament::class.java.name -> WebViewFrgament()
            else -> super.instantiate(classLoader, className)
        }
}
