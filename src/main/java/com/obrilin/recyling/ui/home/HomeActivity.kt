/*
 * Hosts the home navigation graph and passes notification taps on to the rest of the app. On
 * creation it inflates the layout, takes the NavController from the NavHostFragment and installs
 * the injected fragment factory. On each resume it registers itself as the app's current activity.
 * When a new intent reaches the running activity, it re-sends the notification flag as an
 * in-process broadcast.
 */
package com.obrilin.recyling.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obrilin.recyling.App
import com.obrilin.recyling.R
import com.obrilin.recyling.di.MainFragmentFactory
import com.obrilin.recyling.utils.AppConstants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * <h1>HomeActivity</h1>
 *
 *
 * Hosts the home navigation graph and installs a FragmentFactory
 * for creating its fragments.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class HomeActivity : Hilt_HomeActivity() {
    @Inject
    lateinit var fragmentFactory: MainFragmentFactory
    private var navController: NavController? = null
    private var tagName = "HomeActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)


        //  Code for FragmentFactory.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        navController = navHostFragment.navController
        // This is set after setContentView, so the host fragment inflated from the layout was
        // already built without this factory, as were any fragments restored in super.onCreate;
        // only fragments this manager creates later use it.
        supportFragmentManager.fragmentFactory = fragmentFactory
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the current-activity reference points back here after the
        // user returns from another screen.
        App.setCurrentActivity(this)
    }
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Only receivers in this process that are registered for "noti_data" get the flag. It
        // reads false when the extra is absent and null when no intent was delivered.
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intent = Intent("noti_data")

        intent.putExtra(AppConstants.NOTIFICATION_ACTION, newIntent?.getBooleanExtra(AppConstants.NOTIFICATION_ACTION, false))
        localBroadcastManager.sendBroadcast(intent)
    }

    companion object {
        const val OPEN_FROM_NOTIFICATIONS = "open_from_notifications"

        val TAG: String = HomeActivity::class.java.simpleName
    }
}
