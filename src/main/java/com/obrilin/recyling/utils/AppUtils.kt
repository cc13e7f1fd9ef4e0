/*
 * Provides two dialog helpers and a helper that builds name initials, and none of them share
 * state. showDialog reports the user's choice through the listener. customDialog returns the
 * binding and the dialog, so the caller fills in the views and shows it.
 */
package com.obrilin.recyling.utils

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

object AppUtils {

    fun showDialog(
        pContext: Context,
        pTitle: String,
        pDescription: String,
        pListener: DialogListener
    ) {
        // The positive button reports true and the negative button reports false. Touches outside
        // do not cancel the dialog, but the back key can, and then neither callback runs.
        val builder = AlertDialog.Builder(pContext)
        builder.setTitle(pTitle)
        builder.setMessage(pDescription)

        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            if (pListener != null) {
                pListener.buttonPressed(true)
            }
        }

        builder.setNegativeButton(android.R.string.no) { dialog, which ->
            if (pListener != null) {
                pListener.buttonPressed(false)
            }
        }

        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    fun customDialog(
        pContext: Context, pLayout: Int, isCancelable: Boolean = false
    ): Pair<ViewDataBinding, AppCompatDialog> {

        // Inflated with no parent and not attached, so its root can become the dialog's content
        // view below.
        val dialogBinding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(pContext), pLayout, null, false
        )

        val dialog = AppCompatDialog(pContext)
        dialog.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)


        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(isCancelable)

        // The dialog is not shown here; the caller must call show() on the returned dialog.
        return Pair(dialogBinding, dialog)

    }

    /**
     * Builds initials from the first two words split on a single space, e.g. "ann b lee cole"
     * gives "AB".
     */
    fun getFirstLetters(name: String): String {
        var someText = ""
        val items =
            name.split(AppConstants.sSpace).toTypedArray()
        // only the first two words count; empty parts from repeated spaces have no letter
        for (index in items.indices) {
            // E.g. "" splits into one empty part and gives "". " ann lee" gives only "A", because
            // its empty first part uses up one of the two slots.
            if (index < 2 && items[index].isNotEmpty()) {
                val item = items[index]
                someText += item[0].uppercaseChar()
            }
        }
        return someText
    }
}
