/*
 * Wraps a non-cancelable dialog that shows the progress layout. setLoading is the only public
 * entry: true shows the dialog and false dismisses it. Both paths check isShowing, so repeating
 * the same value does nothing.
 */
package com.obrilin.recyling.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import com.obrilin.recyling.R

class LoadingDialog(context: Context) {

    private var dialog: Dialog

    init {
        val view = View.inflate(context, R.layout.progress, null)
        dialog = Dialog(context, R.style.LoadingDialog)
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    private fun show() {
        if (!dialog.isShowing) {
            // Any exception from show is printed and swallowed, and the dialog stays hidden.
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            show()
        } else {
            dismiss()
        }
    }
}  // END : LoadingDialog CLASS
