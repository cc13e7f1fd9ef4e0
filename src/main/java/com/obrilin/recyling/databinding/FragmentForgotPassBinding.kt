/*
 * Links the forgot-PIN layout to ForgotVModel. The views are found once, in the constructor. The
 * two text fields are bound only after both viewModel and lifecycleOwner are set, and the two may
 * be set in either order.
 */
package com.obrilin.recyling.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.obrilin.recyling.R
import com.obrilin.recyling.ui.forgotPassword.ForgotVModel

/**
 * fragment_forgot_pass: the account number and the email or mobile fields bound both ways to the
 * view model, and the button.
 */
class FragmentForgotPassBinding(root: View) : ViewDataBinding(root) {
    val etAccountNumber: EditText = root.findViewById(R.id.etAccountNumber)
    val etEmailPhone: EditText = root.findViewById(R.id.etEmailPhone)
    val btRecover: Button = root.findViewById(R.id.btRecover)

    var viewModel: ForgotVModel? = null
        set(value) {
            field = value
            // The click is passed straight to the model's handler, together with the clicked view.
            value?.let { btRecover.setOnClickListener(it::onRecoverPasswordClick) }
            observe()
        }

    override var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observe()
        }

    /**
     * Runs from both setters and returns early until both values are present. Setting either one
     * again binds again, adding another observer and text watcher to each field.
     */
    private fun observe() {
        val model = viewModel ?: return
        val owner = lifecycleOwner ?: return
        etAccountNumber.bindText(model.userName, owner)
        etEmailPhone.bindText(model.emailstr, owner)
    }
}
