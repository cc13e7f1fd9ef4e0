/*
 * Checks NetworkUtility against Robolectric's connectivity shadow after MainActivity has set up
 * the app. The default network counts as connected and a network whose only transport is Bluetooth
 * does not. Passing true also shows the check-internet toast.
 */
package com.obrilin.recyling.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.obrilin.recyling.R
import com.obrilin.recyling.ui.splash.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetworkUtilityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("startlogin", true)).setup().get()
    private val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun connectedOverAListedTransportOfflineWithoutOne() {
        assertTrue(NetworkUtility.isConnected())
        val bluetooth = ShadowNetworkCapabilities.newInstance()
        shadowOf(bluetooth).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        // Replaces the active network's capabilities with ones that list only Bluetooth.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, bluetooth)
        assertFalse(NetworkUtility.isConnected())
        // Without the argument, a failed check shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(NetworkUtility.isConnected(true))
        assertEquals(activity.getString(R.string.error_check_internet_connection), ShadowToast.getTextOfLatestToast())
    }
}
