/*
 * Application subclass that, when the process starts, stores itself in a static field, plants a
 * Timber debug tree, initializes PrefsManager and registers itself as a process lifecycle
 * observer. The companion gives static access to the application context and to the activity last
 * passed to setCurrentActivity, which currentActivity reads back, while currentFragment is a plain
 * instance field. onCreate must run before applicationContext is read.
 */
package com.obrilin.recyling

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.obrilin.recyling.data.local.PrefsManager
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber
import java.lang.ref.WeakReference

@HiltAndroidApp(Application::class)
class App : Hilt_App(), LifecycleObserver {
    companion object {
        /** The singleton Application instance.  */
        lateinit var INSTANCE: App
        var isCallingActivityOpen: Boolean = false
        /**
         * Reads the lateinit INSTANCE, so any access before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        val applicationContext: Context get() = INSTANCE
        /**
         * Held weakly so a destroyed activity can still be garbage-collected; currentActivity then
         * returns null.
         */
        private var mCurrentActivity: WeakReference<AppCompatActivity>? = null

        fun setCurrentActivity(pActivity: AppCompatActivity) {
            mCurrentActivity = WeakReference(pActivity)
        }
    }

    private var mFragment: Fragment? = null

    var currentFragment: Fragment?
        get() {

            return mFragment
        }
        set(pFragment) {
            mFragment = pFragment
        }

    val currentActivity: AppCompatActivity? get() = mCurrentActivity?.get()

    override fun onCreate() {
        super.onCreate()

        INSTANCE = this
        setupTimber()
        setupSharedPreferences()

        ProcessLifecycleOwner.get().lifecycle.apply {
            addObserver(this@App)
        }

    }

    private fun setupTimber() {
        Timber.plant(Timber.DebugTree())
    }

    private fun setupSharedPreferences() {
        PrefsManager.initialize(this)
    }
}
