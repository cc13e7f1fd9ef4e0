/*
 * Shows AppUtils's dialogs and LoadingDialog on a plain activity and presses their buttons through
 * the dialog shadows, idling the main looper so the click callbacks run. customDialog is checked
 * to inflate a layout into its generated binding class and to use that binding's root as the
 * dialog's content. getFirstLetters is checked to build initials.
 */
package com.obrilin.recyling.utils

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.obrilin.recyling.R
import com.obrilin.recyling.databinding.FragmentSplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun showDialogReportsYesAndNo() {
        // Collects each buttonPressed value in the order of the clicks, so yes then no must read
        // true, false.
        val answers = mutableListOf<Boolean>()
        val listener = object : DialogListener {
            override fun buttonPressed(pIsOkPress: Boolean) {
                answers.add(pIsOkPress)
            }
        }
        AppUtils.showDialog(activity, "Title", "Sure?", listener)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppUtils.showDialog(activity, "Title", "Sure?", listener)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun customDialogHoldsTheLayoutsBinding() {
        val (binding, dialog) = AppUtils.customDialog(activity, R.layout.fragment_splash)
        // The fragment_splash layout yields FragmentSplashBinding, the class named from the
        // layout's words.
        assertTrue(binding is FragmentSplashBinding)
        dialog.show()
        // The first child of the dialog's content frame must be the binding's own root view, not a
        // second inflation of the layout.
        assertTrue(dialog.findViewById<android.view.View>(android.R.id.content)!!.let { (it as android.view.ViewGroup).getChildAt(0) === binding.root })
    }

    @Test
    fun loadingDialogShowsAndHides() {
        val loading = LoadingDialog(activity)
        loading.setLoading(true)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        loading.setLoading(false)
        // The dialog found after showing is no longer on screen once loading is turned off.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun initialsComeFromTheFirstTwoWords() {
        // Only ann and b are used, upper-cased; lee and cole are ignored.
        assertEquals("AB", AppUtils.getFirstLetters("ann b lee cole"))
    }
}
