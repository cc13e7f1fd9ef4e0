package com.obrilin.recyling

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import apistandin.ApiStandInServer
import com.obrilin.recyling.data.api.RetrofitClient
import com.google.gson.Gson
import com.obrilin.recyling.data.local.PrefsManager
import com.obrilin.recyling.data.local.UserManager
import com.obrilin.recyling.ui.signin.models.SignInResponseModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * One stand-in API server for the whole run, on the free port the build reserved and set as
 * RetrofitClient's setting (RetrofitClient reads it once).
 */
object StandIn {
    val server: ApiStandInServer by lazy {
        ApiStandInServer(System.getProperty("recyling.stub.port").toInt(), File("../stubs/server/accounts.tsv")).start()
            .also { check(it.url == System.getProperty(RetrofitClient.BASE_URL_SETTING)) }
    }
}

/**
 * PrefsManager keeps the preferences of the first test's application for the whole run, so each
 * test that reads the session starts from an empty one.
 */
fun clearStoredSession() = PrefsManager.get().removeAll()

fun Activity.snackbarText(): String? =
    findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/**
 * Runs the main looper's clock on until the snackbar on the screen has timed out and gone. A
 * snackbar shown while another is current waits its turn held only weakly and can be lost, so a
 * test lets each snackbar it has checked end before it shows the next one and before it ends.
 */
fun Activity.runOnUntilTheSnackbarEnds() {
    repeat(100) {
        if (snackbarText() == null) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    check(snackbarText() == null) { "snackbar still shown" }
}

/**
 * Runs the main looper until the condition holds, for answers that come from the server's threads.
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Signs in at the stand-in server directly and saves the answer as LoginFragment does.
 */
fun saveLoginFromServer(account: String, pin: String): SignInResponseModel {
    val body = Gson().toJson(mapOf("username" to account, "pin" to pin)).toRequestBody("application/json".toMediaType())
    val answer = OkHttpClient().newCall(Request.Builder().url(StandIn.server.url + "GetToken").post(body).build())
        .execute().use { Gson().fromJson(it.body!!.string(), SignInResponseModel::class.java) }
    clearStoredSession()
    UserManager.setLoginDetail(answer)
    UserManager.setAppId("a1b2c3")
    return answer
}
