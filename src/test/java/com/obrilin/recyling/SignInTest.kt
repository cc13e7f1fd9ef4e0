/*
 * Drives MainActivity's login screen against StandIn's server. signIn types into the two fields
 * and clicks the button, and waitUntil turns the main looper while the server's answer comes back
 * on other threads. The activity is built lazily, so the server is started, the stored session
 * cleared and ANDROID_ID set before the first test touches it. Each test checks what the sign-in
 * leaves behind: the started HomeActivity and the stored tokens, or a snackbar's text. Each test
 * that shows a snackbar lets it time out before showing the next one or ending.
 */
package com.obrilin.recyling

import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import com.google.firebase.messaging.FirebaseMessaging
import com.obrilin.recyling.data.local.PrefsManager
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.data.remote.models.Status
import com.obrilin.recyling.ui.home.HomeActivity
import com.obrilin.recyling.ui.login.LoginFragment
import com.obrilin.recyling.ui.splash.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The order matters here: the server is running and the old session is gone before
     * MainActivity is set up. The ANDROID_ID written here is the a1b2c3 later expected as the app
     * id, and the startlogin extra opens the login screen straight away.
     */
    private val activity: MainActivity by lazy {
        StandIn.server
        clearStoredSession()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("startlogin", true)).setup().get()
    }

    /**
     * Takes the primary fragment of the nav host with id fragment, which the tests cast to
     * LoginFragment to read its view model.
     */
    private fun loginFragment() =
        activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as LoginFragment

    private fun signIn(account: String, pin: String) {
        activity.findViewById<EditText>(R.id.etAccountNumber).setText(account)
        activity.findViewById<EditText>(R.id.etPin).setText(pin)
        activity.findViewById<View>(R.id.btSignIn).performClick()
    }

    @Test
    fun theRightPinSavesTheLoginSendsTheFcmTokenAndOpensHome() {
        signIn("100200", "4321")
        var started: Intent? = null
        // Polls for the next started activity and keeps it in started, because that start only
        // comes after the server's answer.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(HomeActivity::class.java.name, started?.component?.className)
        assertTrue(activity.isFinishing)
        assertTrue(UserManager.loginDetail?.token!!.isNotEmpty())
        assertEquals(UserManager.loginDetail?.token, UserManager.accessToken)
        assertEquals("a1b2c3", UserManager.appId)
        // The token FirebaseMessaging gives must have reached the server, filed under the account
        // number used to sign in.
        assertEquals(FirebaseMessaging.getInstance().token.result, StandIn.server.fcmTokens["100200"])
        assertTrue(UserManager.getNotiEnabled())
    }

    @Test
    fun aWrongPinShowsTheServersTextAndSavesNothing() {
        signIn("100200", "9999")
        waitUntil { activity.snackbarText() != null }
        assertEquals("The account number or PIN is not right", activity.snackbarText())
        assertNull(UserManager.loginDetail)
        // The view model's login state ends in ERROR, so the failure is recorded there as well as
        // shown.
        assertEquals(Status.ERROR, loginFragment().viewModel.login.value?.status)
        assertFalse(activity.isFinishing)
        activity.runOnUntilTheSnackbarEnds()
    }

    @Test
    fun whenThePushTokenCannotBeHadTheUserIsTold() {
        // The network goes when LoginVModel stores the access token: after the sign-in request
        // has passed the network check and before LoginFragment asks for the push token.
        val cutNetwork = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == PrefsManager.PREF_ACCESS_TOKEN) {
                shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            }
        }
        PrefsManager.get().registerOnSharedPreferenceChangedListener(cutNetwork)
        try {
            signIn("100200", "4321")
            waitUntil { activity.snackbarText() != null }
        } finally {
            // Unregistered in finally, because PrefsManager keeps one set of preferences for the
            // whole run and the listener would otherwise cut the network in later tests.
            PrefsManager.get().unregisterOnSharedPreferenceChangedListener(cutNetwork)
        }
        // Only the generic something_went_wrong text is shown, and the activity stays open.
        assertEquals(activity.getString(R.string.something_went_wrong), activity.snackbarText())
        assertFalse(activity.isFinishing)
        activity.runOnUntilTheSnackbarEnds()
    }

    @Test
    fun emptyFieldsAreReportedInOrder() {
        // With both fields empty only the account error shows, so the account number is checked
        // before the PIN.
        signIn("", "")
        waitUntil { activity.snackbarText() != null }
        assertEquals(activity.getString(R.string.error_empty_acc_no), activity.snackbarText())
        activity.runOnUntilTheSnackbarEnds()
        signIn("100200", "")
        // Waits for the PIN message itself, because the earlier account snackbar has already been
        // run out.
        waitUntil { activity.snackbarText() == activity.getString(R.string.error_empty_password) }
        activity.runOnUntilTheSnackbarEnds()
    }
}
