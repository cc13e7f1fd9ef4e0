// The start: launches the app under Robolectric, its host here, against the stand-in API server,
// and prints the screen it reaches. Run it with the README's start command.
package com.obrilin.recyling

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandInServer
import com.obrilin.recyling.data.api.RetrofitClient
import com.obrilin.recyling.ui.splash.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Runs as a Robolectric test, so the app launches inside the JVM with Robolectric as its host.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Falls back to port 0 when the build sets no port.
        val port = System.getProperty("recyling.stub.port", "0").toInt()
        val server = ApiStandInServer(port, File("../stubs/server/accounts.tsv")).start()
        // Set before the activity is built, because RetrofitClient reads this setting only once.
        System.setProperty(RetrofitClient.BASE_URL_SETTING, server.url)
        println("Stand-in API server at ${server.url}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        println("Launched ${activity.javaClass.simpleName}, showing the splash")
        // Two seconds of looper time let the splash route on to its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        // A started activity names the screen if there is one; otherwise the nav host's current
        // fragment does.
        val screen = shadowOf(activity).nextStartedActivity?.component?.shortClassName
            ?: host.childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName
        println("Screen reached: $screen")
        server.stop()
    }
}
