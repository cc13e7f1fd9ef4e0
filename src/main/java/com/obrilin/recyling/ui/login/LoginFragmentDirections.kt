/*
 * Navigation helper whose private constructor blocks instances; its companion builds the
 * argument-free action from login to the forgot-password screen.
 */
package com.obrilin.recyling.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obrilin.recyling.R

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginFragmentToForgotPassFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_ForgotPassFragment)
  }
}
