/*
 * Gives typed, named accessors for the user's session and settings on top of the PrefsManager
 * instance, so PrefsManager.initialize must have run before any member here is touched. Every
 * getter reads preferences again on each access and nothing is cached, so a setter's write shows
 * up on the very next read. Strings default to "" and flags to false when nothing is stored,
 * except the first-launch flag, which defaults to true. Model objects are saved as Gson JSON and
 * come back through getObject, or null when absent. removeProfile deletes the session keys it
 * lists and leaves every other key in place.
 */
package com.obrilin.recyling.data.local

import com.obrilin.recyling.data.local.PrefsManager.Companion.get
import com.obrilin.recyling.ui.home.models.accountinfo.UserInfoModel
import com.obrilin.recyling.ui.home.models.accountinfo.UserPayLoadModel
import com.obrilin.recyling.ui.signin.models.SignInResponseModel
import com.obrilin.recyling.utils.AppConstants

object UserManager {
    /**
     * An absent key counts as a first launch; the flag only becomes false once setFirstAppLaunched
     * has run.
     */
    val isFirstAppLaunch: Boolean
        get() = get().getBoolean(PrefsManager.PREF_FIRST_APP_LAUNCH, true)

    fun setFirstAppLaunched() {
        get().save(PrefsManager.PREF_FIRST_APP_LAUNCH, false)
    }

    val accessToken: String
        get() = get().getString(PrefsManager.PREF_ACCESS_TOKEN, "")

    fun setAccessToken(pToken: String) {
        get().save(PrefsManager.PREF_ACCESS_TOKEN, pToken)
    }

    val appId: String
        get() = get().getString(PrefsManager.PREF_APP_ID, "")

    fun setAppId(pToken: String) {
        get().save(PrefsManager.PREF_APP_ID, pToken)
    }


    fun getNotiEnabled(): Boolean {
        return get().getBoolean(PrefsManager.PREF_NOTI_ENABLED, false)
    }

    fun setNotiEnabled(enabled: Boolean) {
        get().save(PrefsManager.PREF_NOTI_ENABLED, enabled)
    }

    /**
     * The setter takes Any, but this getter always decodes as SignInResponseModel, so whatever is
     * saved must serialise to JSON of a compatible shape, or getObject throws
     * IllegalArgumentException.
     */
    val loginDetail: SignInResponseModel?
        get() = get().getObject(PrefsManager.PREF_LOGIN_DETAIL, SignInResponseModel::class.java)

    fun setLoginDetail(pResponseModel: Any) {
        get().save(PrefsManager.PREF_LOGIN_DETAIL, pResponseModel)
    }

    val refreshToken: String
        get() = get().getString(PrefsManager.PREF_REFRESH_TOKEN, "")

    fun setRefreshToken(pToken: String) {
        get().save(PrefsManager.PREF_REFRESH_TOKEN, pToken)
    }

    val firebaseAccessToken: String
        get() = get().getString(PrefsManager.PREF_FIREBASE_TOKEN, "")

    fun setFirebaseAccessToken(pToken: String) {
        get().save(PrefsManager.PREF_FIREBASE_TOKEN, pToken)
    }

    val pusherBeamToken: String
        get() = get().getString(PrefsManager.PREF_PUSHER_BEAM_TOKEN, "")

    /**
     * As with the login detail, the payload is stored from Any and read back as UserPayLoadModel,
     * so the saved object's JSON must fit that class.
     */
    fun setUserPayload(pResponseModel: Any) {
        get().save(PrefsManager.PREF_USER_PAYLOAD, pResponseModel)
    }

    fun getUserPayload(): UserPayLoadModel? {
        return get().getObject(PrefsManager.PREF_USER_PAYLOAD, UserPayLoadModel::class.java)
    }

    fun setPusherBeamToken(pToken: String) {
        get().save(PrefsManager.PREF_PUSHER_BEAM_TOKEN, pToken)
    }

    fun setLoginState(isLogin: Boolean) {
        get().save(PrefsManager.PREF_LOGIN_STATE, isLogin)
    }

    fun setUserInfo(pResponseModel: Any) {
        get().save(PrefsManager.PREF_USER_INFO, pResponseModel)
    }

    val userInfo: UserInfoModel?
        get() = get().getObject(PrefsManager.PREF_USER_INFO, UserInfoModel::class.java)

    fun setIsSnoozeActive(isActive: Boolean) {
        get().save(PrefsManager.IS_SNOOZE_ACTIVE, isActive)
    }

    /**
     * The result is never null: an unset key yields false.
     */
    fun getIsSnoozeActive(): Boolean? {
        return get().getBoolean(PrefsManager.IS_SNOOZE_ACTIVE, false)
    }

    fun setSnoozeText(sText: String) {
        get().save(PrefsManager.SNOOZE_ACTIVE_TEXT, sText)
    }

    fun getSnoozeText(): String {
        return get().getString(PrefsManager.SNOOZE_ACTIVE_TEXT, "")
    }

    /**
     * Built from accessToken on each read. An empty or whitespace-only token gives null; otherwise
     * a token "abc" gives "Bearer abc". The property is read twice, which means two preference
     * lookups.
     */
    val authorization: String?
        get() {
            return if (accessToken.isBlank()) {
                null
            } else {
                "Bearer $accessToken"
            }
        }

    /**
     * Reflects only the flag written by setLoginState, not whether an access token is actually
     * stored.
     */
    fun isLoggedIn(): Boolean {
        return get().getBoolean(PrefsManager.PREF_LOGIN_STATE, false)
    }

    /**
     * Each key is removed with its own apply(). Keys not listed here, such as the first-launch
     * flag, app id, device token, notification flag, snooze state, user payload, user id and
     * link-open type, survive this call.
     */
    fun removeProfile() {
        get().remove(PrefsManager.PREF_ACCESS_TOKEN)
        get().remove(PrefsManager.PREF_REFRESH_TOKEN)
        get().remove(PrefsManager.PREF_USER_PROFILE)
        get().remove(PrefsManager.PREF_LOGIN_STATE)
        get().remove(PrefsManager.PREF_USER_INFO)
        get().remove(PrefsManager.PREF_USER_INFO)
        get().remove(PrefsManager.PREF_FIREBASE_TOKEN)
        get().remove(PrefsManager.PREF_PUSHER_BEAM_TOKEN)
        get().remove(PrefsManager.PREF_IS_CALL_RECORDING)
        get().remove(PrefsManager.PREF_LOGIN_DETAIL)
        get().remove(PrefsManager.DEFAULT_PHONE_NUMBER)
    }

    /**
     * Returns "" when no user id has been stored under PREF_USER_ID.
     */
    fun getUserId(): String {
        return get().getString(PrefsManager.PREF_USER_ID, "")
    }

    fun saveDeviceToken(token: String) {
        get().save(PrefsManager.PREF_DEVICE_TOKEN, token)
    }

    fun getDeviceToken(): String {
        return get().getString(PrefsManager.PREF_DEVICE_TOKEN, "")
    }

    fun saveDefaultNumber(phoneNumber: String) {
        get().save(PrefsManager.DEFAULT_PHONE_NUMBER, phoneNumber)
    }

    fun getDefaultPhoneNumber(): String {
        return get().getString(PrefsManager.DEFAULT_PHONE_NUMBER, "")
    }

    fun saveLinkOpenType(type: Int) {
        get().save(PrefsManager.LINK_OPEN_TYPE, type)
    }


    /**
     * When nothing has been saved, this returns AppConstants.LinkOpenType.InApp.value, so the
     * result is never null in practice.
     */
    fun getLinkOpenType(): Int? {
        return get().getInt(PrefsManager.LINK_OPEN_TYPE, AppConstants.LinkOpenType.InApp.value)
    }

}
