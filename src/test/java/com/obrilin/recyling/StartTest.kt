/*
 * Checks where MainActivity routes on launch. launch builds the activity, then runs the main
 * looper's clock two seconds on so the splash's held-back routing has happened, and destination
 * reads the nav controller's current screen. Without a stored login the route ends at the login
 * fragment. With one, HomeActivity starts, and OPEN_FROM_NOTIFICATIONS is true only when the
 * launch intent carried notify_page. The startlogin extra sends the app to the login screen even
 * with a saved login.
 */
package com.obrilin.recyling

import android.content.Intent
import android.os.Looper
import androidx.navigation.Navigation
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.ui.home.HomeActivity
import com.obrilin.recyling.ui.signin.models.SignInResponseModel
import com.obrilin.recyling.ui.splash.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so every test here begins with no stored login.
     */
    init {
        clearStoredSession()
    }

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.fragment).currentDestination?.id

    @Test
    fun withoutLoginTheSplashGoesToTheLoginScreen() {
        val activity = launch()
        assertEquals(R.id.loginFragment, destination(activity))
    }

    @Test
    fun leavingTheSplashBeforeItRoutesEndsCleanly() {
        // Destroyed before the two seconds pass; the test only needs the routing that is still due
        // not to throw.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun aSavedLoginOpensHomeFlaggedWhenTheLaunchHadExtras() {
        UserManager.setLoginDetail(SignInResponseModel("token", null, null, null, null, null, null, null, null, null, null))
        val plain = shadowOf(launch()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, plain.component?.className)
        // The read defaults to true, so false here means the extra was put in as false, not left
        // out.
        assertEquals(false, plain.getBooleanExtra(HomeActivity.OPEN_FROM_NOTIFICATIONS, true))

        val fromNotification = shadowOf(launch(Intent().putExtra("notify_page", true))).nextStartedActivity
        assertTrue(fromNotification.getBooleanExtra(HomeActivity.OPEN_FROM_NOTIFICATIONS, false))
    }

    @Test
    fun theStartloginExtraStartsAtTheLoginScreen() {
        UserManager.setLoginDetail(SignInResponseModel("token", null, null, null, null, null, null, null, null, null, null))
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("startlogin", true)).setup().get()
        // No idling is needed: with startlogin the login screen is the destination straight after
        // setup.
        assertEquals(R.id.loginFragment, destination(activity))
    }
}
