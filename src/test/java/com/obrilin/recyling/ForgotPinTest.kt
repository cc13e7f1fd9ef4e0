/*
 * Robolectric tests of the forgot-PIN screen, driven through MainActivity. The lazily built
 * activity opens on the login screen, taps the forgot link and waits for the form. request fills
 * both fields and taps the recover button. The tests cover the success path (a toast and the
 * return to login), a refusal from the server (a snackbar while the screen stays) and the order of
 * the local checks.
 */
package com.obrilin.recyling

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import com.obrilin.recyling.ui.splash.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPinTest {
    /**
     * Built lazily, so StandIn.server is read before the activity exists.
     */
    private val activity: MainActivity by lazy {
        StandIn.server
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("startlogin", true)).setup().get().also {
            it.findViewById<View>(R.id.tvForgotPassword).performClick()
            // The email or mobile field exists only after navigation to the forgot-PIN screen has
            // run.
            waitUntil { it.findViewById<View>(R.id.etEmailPhone) != null }
        }
    }

    private fun destination() = Navigation.findNavController(activity, R.id.fragment).currentDestination?.id

    private fun request(account: String, emailOrMobile: String) {
        // setText goes through bindText's watcher, so both values reach the view model before the
        // click.
        activity.findViewById<EditText>(R.id.etAccountNumber).setText(account)
        activity.findViewById<EditText>(R.id.etEmailPhone).setText(emailOrMobile)
        activity.findViewById<View>(R.id.btRecover).performClick()
    }

    @Test
    fun theAccountsEmailGetsANewPinAndTheLoginScreenComesBack() {
        request("100201", "bob@example.org")
        waitUntil { destination() == R.id.loginFragment }
        assertEquals("A new PIN has been sent to bob@example.org", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmailThatIsNotTheAccountsShowsTheServersMessage() {
        request("100202", "bob@example.org")
        waitUntil { activity.snackbarText() != null }
        assertEquals("This email or mobile number is not the account's", activity.snackbarText())
        assertEquals(R.id.ForgotPassFragment, destination())
        activity.runOnUntilTheSnackbarEnds()
    }

    @Test
    fun theChecksStopAtTheFirstFailureInOrder() {
        // Each case is ((account, emailOrMobile), expected message). "12345" is all digits, so it
        // is checked as a mobile number and fails the ten-digit rule. "bob@" fails the email
        // pattern.
        val cases = listOf(
            "" to "bob@example.org" to R.string.error_empty_acc_no,
            "100201" to "" to R.string.error_empty_email,
            "100201" to "12345" to R.string.enter_valid_number,
            "100201" to "bob@" to R.string.error_invalid_email
        )
        for ((fields, message) in cases) {
            request(fields.first, fields.second)
            // Waiting for the exact message ties each case to its own snackbar rather than the
            // previous one.
            waitUntil { activity.snackbarText() == activity.getString(message) }
            activity.runOnUntilTheSnackbarEnds()
        }
        // No case gets past the checks, so the screen never changes.
        assertEquals(R.id.ForgotPassFragment, destination())
    }
}
