/*
 * Hosts the authentication navigation graph and picks its first screen from the launch intent: the
 * login screen when a "startlogin" extra is present, otherwise the graph's own start screen. In
 * onCreate the graph is inflated from the nav host's inflater, its start destination may be
 * changed, and only then is it handed to the controller. A Hilt-injected fragment factory is
 * installed on the fragment manager. Each resume hands this activity to App.
 */
package com.obrilin.recyling.ui.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.obrilin.recyling.App
import com.obrilin.recyling.R
import com.obrilin.recyling.di.MainFragmentFactory
import com.obrilin.recyling.utils.AppConstants

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    private var navController: NavController? = null
    @Inject
    lateinit var fragmentFactory: MainFragmentFactory


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val host: NavHostFragment = supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        var graph = host.navController.navInflater.inflate(R.navigation.authentication)

        // Only the presence of the key is checked; its value is ignored.
        if (intent.hasExtra("startlogin")) {
            graph.startDestination = R.id.loginFragment
        }


        navController = host.navController
        navController?.graph = graph

        // Fragments that the support fragment manager creates after this point are built through
        // the injected factory.
        supportFragmentManager.fragmentFactory = fragmentFactory

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not just the first start.
        App.setCurrentActivity(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is only logged; it does not replace the activity's intent or trigger
        // navigation.
        Log.e(TAG, "onNewIntent NOTIFICATION_ACTION: ${intent?.getStringExtra(AppConstants.NOTIFICATION_ACTION)}")
    }

    companion object {
        val TAG = MainActivity::class.java.simpleName
    }
}
