/*
 * Signs in at StandIn's server through saveLoginFromServer, then checks that UserManager and the
 * raw preferences both hold the answer, and that removeProfile ends the session while the app id
 * and the notification setting stay.
 */
package com.obrilin.recyling

import com.obrilin.recyling.data.local.PrefsManager
import com.obrilin.recyling.data.local.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Test
    fun whatSignInSavesIsStoredAndRemoveProfileClearsTheSessionButKeepsTheAppId() {
        val saved = saveLoginFromServer("100200", "4321")
        UserManager.setNotiEnabled(true)
        UserManager.setLoginState(true)

        // The token must appear in the stored preference text itself, and not only through
        // UserManager's getter.
        assertTrue(PrefsManager.get().getString(PrefsManager.PREF_LOGIN_DETAIL, "").contains(saved.token!!))
        assertEquals(saved.token, UserManager.loginDetail?.token)
        assertEquals(saved.base_url, UserManager.loginDetail?.base_url)
        assertTrue(UserManager.isLoggedIn())

        UserManager.removeProfile()
        assertNull(UserManager.loginDetail)
        assertFalse(UserManager.isLoggedIn())
        assertEquals("a1b2c3", UserManager.appId)
        assertTrue(UserManager.getNotiEnabled())
    }
}
