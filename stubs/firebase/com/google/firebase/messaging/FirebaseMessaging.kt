// Stand-in for Firebase Cloud Messaging, whose real client fetches its token from Google's servers:
// it issues one token for this install, kept in the app's own preferences.
package com.google.firebase.messaging

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    /**
     * A completed task with this install's token, the same on each call. As with the real client,
     * it fails when there is no token yet and no network to get one.
     */
    val token: Task<String>
        get() {
            val preferences = context.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE)
            if (!preferences.contains("token") && context.getSystemService(ConnectivityManager::class.java).activeNetwork == null) {
                return Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
            }
            val token = preferences.getString("token", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseMessaging {
            val application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Application
            return FirebaseMessaging(application)
        }
    }
}
