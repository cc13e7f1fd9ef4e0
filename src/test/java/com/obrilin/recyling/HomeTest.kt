/*
 * Robolectric tests of HomeActivity's dashboard and web page screens. Tapping a tile loads the
 * address the server answers and sends the FCM token. A notification opens the notifications page,
 * either from the launch intent or from an intent delivered later. pageUrl reads the last address
 * loaded into the WebView through its Robolectric shadow.
 */
package com.obrilin.recyling

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.obrilin.recyling.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun destination(activity: HomeActivity) =
        Navigation.findNavController(activity, R.id.fragment).currentDestination?.id

    /**
     * Null until the web page screen's WebView is in the view tree.
     */
    private fun pageUrl(activity: HomeActivity): String? =
        activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun aTapOnCalendarLoadsTheAddressTheServerAnswersAndSendsTheFcmToken() {
        // An account that no other case sends a token for, so the one the server holds is this install's.
        saveLoginFromServer("100202", "2468")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvDashboard)
        // One tile per PAGES entry, nine in all.
        assertEquals(9, grid.adapter?.itemCount)
        // Position 1 is the calendar, the second entry in PAGES.
        val calendar = grid.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Calendar", calendar.findViewById<TextView>(R.id.tvName).text)

        calendar.performClick()
        // The page load and the token upload finish separately, so the test waits for both.
        waitUntil { pageUrl(activity) != null && StandIn.server.fcmTokens["100202"] != null }
        // The loaded address is the server's web/Pages_Calendar page with a code query parameter.
        assertTrue(pageUrl(activity)!!.startsWith(StandIn.server.url + "web/Pages_Calendar?code="))
        assertEquals(FirebaseMessaging.getInstance().token.result, StandIn.server.fcmTokens["100202"])
    }

    @Test
    fun aNotificationOpensTheNotificationsPage() {
        saveLoginFromServer("100200", "4321")
        val fromLaunch = Robolectric.buildActivity(
            HomeActivity::class.java, Intent().putExtra(HomeActivity.OPEN_FROM_NOTIFICATIONS, true)
        ).setup().get()
        waitUntil { pageUrl(fromLaunch)?.contains("web/Pages_Notify?") == true }

        // A plain launch has no notifications extra, so it stays on the dashboard.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(R.id.homeFragment, destination(controller.get()))
        // The page must open from an intent delivered to the running activity, not only at launch.
        controller.newIntent(Intent().putExtra("notify_page", true))
        waitUntil { pageUrl(controller.get())?.contains("web/Pages_Notify?") == true }
    }
}
