/*
 * Small helpers used by the screens: hiding the keyboard, short snackbars and toasts, the app's
 * version, opening an activity and showing an AppError.
 */
package com.obrilin.recyling.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.obrilin.recyling.data.local.models.AppError
import kotlin.reflect.KClass

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 asks for the keyboard to be hidden whatever way it was opened.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.shortSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}

/**
 * The extension above also compiles to a static shortSnackbar(View, String). The JvmName gives
 * this function a different JVM name, so the two do not clash.
 */
@JvmName("shortSnackbarOf")
fun shortSnackbar(view: View, message: String) = view.shortSnackbar(message)

fun Context.shortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The installed versionName.
 */
fun Context.getAppVersion(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

fun <T : Activity> Context.openIntent(activity: KClass<T>) {
    startActivity(Intent(this, activity.java))
}

/**
 * Shows the error's message on the screen; a null error shows nothing.
 */
fun Fragment.handleError(error: AppError?) {
    // A fragment with no view, for example after onDestroyView, drops the message silently.
    error?.let { view?.shortSnackbar(it.message) }
}
