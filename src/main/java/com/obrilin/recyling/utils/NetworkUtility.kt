/*
 * Reports whether the device has a usable network, using the ConnectivityManager of the app's
 * current activity. From API 23 it accepts the active network only if that network has a Wi-Fi,
 * cellular or Ethernet transport. Older versions check that activeNetworkInfo is connected. With
 * pShowToast true, a failed check on either path shows a short toast with the connection error
 * string.
 */
package com.obrilin.recyling.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.obrilin.recyling.App
import com.obrilin.recyling.R
import com.obrilin.recyling.extensions.shortToast

class NetworkUtility {
    companion object {

        fun isConnected(pShowToast: Boolean = false): Boolean {
            val connectivityManager = App.INSTANCE.currentActivity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // With no active network or no capabilities, this returns false at once, and no
                // toast is shown even when pShowToast is true.
                val network = connectivityManager.activeNetwork ?: return false
                val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
                when {
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> {
                        if (pShowToast)
                            showToastMsg()
                        false
                    }
                }
            } else {
                // On the legacy path, any exception is printed and yields false, also without a
                // toast.
                try {
                    if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected) {
                        true
                    } else {
                        if (pShowToast)
                            showToastMsg()
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }

        private fun showToastMsg() {
            App.INSTANCE.shortToast(App.INSTANCE.getString(R.string.error_check_internet_connection))
        }

    }
}
