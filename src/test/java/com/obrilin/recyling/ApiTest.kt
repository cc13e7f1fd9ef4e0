/*
 * Robolectric tests of SafeApiRequest's four outcomes, called through ApiHelper against
 * StandIn.server: a successful body, a 401, another error status and no network. Each test gets a
 * MainActivity built with startlogin, so the application context exists and the 401 case can
 * inspect the activity it starts. The failure helper runs a suspending call and returns the
 * expected exception type.
 */
package com.obrilin.recyling

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.obrilin.recyling.data.api.ApiHelper
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.ui.login.models.FCMRequestModel
import com.obrilin.recyling.ui.login.models.SignInRequestModel
import com.obrilin.recyling.ui.splash.MainActivity
import com.obrilin.recyling.utils.ApiException
import com.obrilin.recyling.utils.NoInternetException
import com.obrilin.recyling.utils.UnAuthorizedException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    /**
     * Built with the same startlogin extra that the 401 path puts on the activity it starts.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("startlogin", true)).setup().get()
    /**
     * StandIn.server is read before ApiHelper is built, ahead of the first request.
     */
    private val apiHelper by lazy { StandIn.server; ApiHelper() }

    /**
     * Returns the exception if it is an E. Any other exception is rethrown, and a call that
     * returns normally fails the test.
     */
    private inline fun <reified E : Exception> failure(noinline call: suspend () -> Any?): E {
        try {
            runBlocking { call() }
        } catch (e: Exception) {
            if (e is E) return e
            throw e
        }
        fail("no ${E::class.simpleName}")
        // fail always throws, so this line is never reached. It only gives the function an ending
        // with no value to return.
        throw IllegalStateException()
    }

    @Test
    fun aSuccessReturnsTheBody() {
        // GetToken for account 100200 with PIN 4321. Gson parses a JSON object declared as Any
        // into a Map, hence the cast.
        val body = runBlocking { apiHelper.postRequest(SignInRequestModel("100200", "4321", "a1b2c3", "1.0"), "GetToken") }
        assertTrue((body as Map<*, *>)["token"].toString().isNotEmpty())
    }

    @Test
    fun a401EndsTheSessionOpensTheLoginScreenAndThrowsUnAuthorized() {
        // A session is saved first, so the test can check that the 401 removes it. The request
        // then sends a stale token.
        saveLoginFromServer("100200", "4321")
        val e = failure<UnAuthorizedException> { apiHelper.postRequest(FCMRequestModel("stale", "a1b2c3", "fcm"), "FCM") }
        assertEquals("Your session has ended, please sign in again", e.message)
        // The login details are gone, but the app id survives the removal.
        assertNull(UserManager.loginDetail)
        assertEquals("a1b2c3", UserManager.appId)
        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The login screen is started again with startlogin, as SafeApiRequest sets it.
        assertTrue(started.hasExtra("startlogin"))
    }

    @Test
    fun anotherFailureThrowsApiExceptionWithTheServersMessage() {
        val e = failure<ApiException> { apiHelper.postRequest(mapOf("username" to "1"), "ResetPin") }
        assertEquals("No account has this number", e.message)
    }

    @Test
    fun offlineThrowsNoInternetException() {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the request is rejected before it is sent, so the address
        // "anything" is never asked for.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val e = failure<NoInternetException> { apiHelper.getRequest("anything") }
        assertEquals(activity.getString(R.string.error_check_internet_connection), e.message)
    }
}
