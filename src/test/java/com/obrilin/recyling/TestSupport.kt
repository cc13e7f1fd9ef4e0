package com.obrilin.recyling

import android.os.Looper
import apistandin.ApiStandInServer
import com.obrilin.recyling.data.api.RetrofitClient
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * One stand-in API server on a free port for the whole run: RetrofitClient reads its address once.
 */
object StandIn {
    val server: ApiStandInServer by lazy {
        ApiStandInServer(0, File("../stubs/server/accounts.tsv")).start().also {
            System.setProperty(RetrofitClient.BASE_URL_SETTING, it.url)
        }
    }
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
