/*
 * Links the login layout to LoginVModel. The views are found at construction, and the click
 * handlers are attached when the view model is set. The LiveData links are made in observe once
 * both the model and the lifecycle owner are present, so the PIN field, its visibility and the
 * version text follow the model from then on.
 */
package com.obrilin.recyling.databinding

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.button.MaterialButton
import com.obrilin.recyling.R
import com.obrilin.recyling.ui.login.LoginVModel

/**
 * fragment_login: the account number and PIN fields bound both ways to the view model, the PIN
 * shown while isVisible is true, the version text, and the clicks.
 */
class FragmentLoginBinding(root: View) : ViewDataBinding(root) {
    val etAccountNumber: EditText = root.findViewById(R.id.etAccountNumber)
    val etPin: EditText = root.findViewById(R.id.etPin)
    val ivPinVisibility: ImageView = root.findViewById(R.id.ivPinVisibility)
    val btSignIn: MaterialButton = root.findViewById(R.id.btSignIn)
    val tvForgotPassword: TextView = root.findViewById(R.id.tvForgotPassword)
    val tvVersion: TextView = root.findViewById(R.id.tvVersion)

    var viewModel: LoginVModel? = null
        set(value) {
            field = value
            value?.let {
                // The eye icon and the sign-in button call the model directly, passing the clicked
                // view.
                ivPinVisibility.setOnClickListener(it::onVisibilityIconClick)
                btSignIn.setOnClickListener(it::onSignInClick)
            }
            observe()
        }

    override var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observe()
        }

    /**
     * Called from both setters, so LoginFragment may set them in either order. Each later set
     * repeats the binding.
     */
    private fun observe() {
        val model = viewModel ?: return
        val owner = lifecycleOwner ?: return
        etAccountNumber.bindText(model.userName, owner)
        etPin.bindText(model.password, owner)
        model.isVisible.observe(owner) {
            // The field always stays numeric and only the variation changes. A null or false
            // isVisible masks the PIN, and true shows the digits.
            etPin.inputType = InputType.TYPE_CLASS_NUMBER or
                    if (it == true) InputType.TYPE_NUMBER_VARIATION_NORMAL else InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        model.versionName.observe(owner) { tvVersion.text = it }
    }
}
