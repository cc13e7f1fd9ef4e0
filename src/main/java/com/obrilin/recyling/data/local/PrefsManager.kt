/*
 * Wraps the app's default SharedPreferences in one process-wide instance that stores primitives
 * directly and stores any other object as a Gson JSON string. initialize must run once with a
 * Context before get() is used. Every write opens its own editor and calls apply(), so the value
 * can be read back at once and is written to disk in the background. Reads fall back to the
 * caller's default when a key is absent, and getObject parses the stored JSON back into the class
 * the caller asks for. Listeners registered here hear about changes to that same default
 * preferences file.
 */
package com.obrilin.recyling.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.obrilin.recyling.utils.AppConstants
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so the only instance is the one built by initialize.
 */
class PrefsManager private constructor(context: Context) {

    private val gson: Gson
    private val preferences: SharedPreferences

    init {
        gson = Gson()
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun registerOnSharedPreferenceChangedListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterOnSharedPreferenceChangedListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Each save overload commits a single key on its own, so saving several keys is several
     * separate apply() calls rather than one atomic edit.
     */
    fun save(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun save(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun save(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    fun save(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun save(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun saveAppIconType(type: Int) {
        preferences.edit().putInt(APP_ICON_TYPE, type).apply()
    }

    /**
     * When no icon type has been saved, this returns AppConstants.AppIconType.DEFAULT.value, so
     * the result is never null in practice.
     */
    fun getAppIconType(): Int? {
        return preferences.getInt(APP_ICON_TYPE, AppConstants.AppIconType.DEFAULT.value)
    }


    /**
     * The JSON goes through the String overload, so getString on this key returns the raw JSON,
     * and getObject with a matching class decodes it.
     */
    fun save(key: String, obj: Any) {
        val objectString = gson.toJson(obj)
        save(key, objectString)
    }

    /**
     * A missing key with a null default comes back as "" rather than null, so callers cannot tell
     * an absent key from a stored empty string.
     */
    fun getString(key: String, defValue: String?): String {
        return preferences.getString(key, defValue) ?: ""
    }

    /**
     * Android's getters throw ClassCastException when the key holds a value of another type, and
     * that exception passes straight through these wrappers.
     */
    fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun getFloat(key: String, defValue: Float): Float {
        return preferences.getFloat(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    /**
     * A missing key or an empty string returns null without calling Gson. Any exception Gson
     * raises while parsing is rethrown as IllegalArgumentException that names the key.
     */
    fun <T> getObject(key: String, objectClass: Class<T>): T? {
        val objectString = preferences.getString(key, null)
        return if (objectString.isNullOrEmpty()) {
            null
        } else {
            try {
                gson.fromJson(objectString, objectClass)
            } catch (e: Exception) {
                throw IllegalArgumentException(
                    "Object stored with key " + key
                            + " is instance of other class"
                )
            }
        }
    }

    /**
     * This is true even when the stored value is an empty string.
     */
    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * Clears every key in the default preferences file, including keys not named in the companion
     * below.
     */
    fun removeAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        /**
         * Reading this before initialize has run throws UninitializedPropertyAccessException,
         * which is what get() does in that case.
         */
        private lateinit var instance: PrefsManager
        /**
         * getAndSet lets only the first initialize call build the instance. Later calls are
         * ignored, even if they pass a different Context.
         */
        private val isInitialized = AtomicBoolean()

        /**
         * Keys are matched by their string values, and a few of those differ from the constant
         * names: PREF_IS_CALL_RECORDING, for example, is stored as "IS_CALL_RECORDING".
         */
        const val PREF_USER_ID: String = "PREF_USER_ID"
        const val PREF_REFRESH_TOKEN: String = "PREF_REFRESH_TOKEN"

        const val PREF_FIREBASE_TOKEN: String = "PREF_FIREBASE_TOKEN"


        const val PREF_LOGIN_DETAIL: String = "PREF_LOGIN_DETAIL"
        const val PREF_ACCESS_TOKEN: String = "PREF_ACCESS_TOKEN"
        const val PREF_APP_ID: String = "PREF_APP_ID"
        const val PREF_NOTI_ENABLED: String = "PREF_NOTI_ENABLED"

        const val PREF_LOGIN_STATE: String = "PREF_LOGIN_STATE"
        const val PREF_USER_PROFILE: String = "PREF_USER_PROFILE"
        const val PREF_PUSHER_BEAM_TOKEN: String = "PREF_PUSHER_BEAM_TOKEN"
        const val PREF_TWILIO_ACCESS_TOKEN: String = "TWILIO_ACCESS_TOKEN"
        const val PREF_DEVICE_TOKEN: String = "PREF_DEVICE_TOKEN"
        const val PREF_USER_INFO: String = "PREF_USER_INFO"
        const val PREF_FIRST_APP_LAUNCH: String = "PREF_FIRST_APP_LAUNCH"
        const val DEFAULT_PHONE_NUMBER: String = "DEFAULT_PHONE_NUMBER"
        const val IS_SNOOZE_ACTIVE: String = "IS_SNOOZE_ACTIVE"
        const val SNOOZE_ACTIVE_TEXT: String = "SNOOZE_ACTIVE_TEXT"
        const val SELECTED_DAYS_LIST: String = "SELECTED_DAYS_LIST"
        const val PREF_IS_CALL_RECORDING: String = "IS_CALL_RECORDING"

        const val PREF_USER_PAYLOAD: String = "PREF_USER_PAYLOAD"


        const val APP_ICON_TYPE = "APP_ICON_TYPE"
        const val LINK_OPEN_TYPE = "LINK_OPEN_TYPE"

        /**
         * Keeps the application context rather than the caller's, so the long-lived instance does
         * not hold on to a short-lived component such as an Activity.
         */
        fun initialize(context: Context) {
            if (!isInitialized.getAndSet(true)) {
                instance = PrefsManager(context.applicationContext)
            }
        }

        fun get(): PrefsManager {
            return instance
        }
    }
}
