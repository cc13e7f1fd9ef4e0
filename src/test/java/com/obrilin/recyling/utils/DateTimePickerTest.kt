/*
 * Opens DatePickerDialogs through DateTimePicker on a plain activity and reads them back with
 * ShadowDialog. With the boolean constructor, true bounds the picker from now on and false bounds
 * it up to now. The day, month, year constructor preselects a date, which reaches
 * DateSelectionListener when the positive button is pressed.
 */
package com.obrilin.recyling.utils

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DateTimePickerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun thePickedDateReachesTheListenerAndTheRangeStartsOrEndsNow() {
        var picked: List<Int>? = null
        val listener = object : DateTimePicker.DateSelectionListener {
            override fun onDateSelected(pYear: Int, pMonth: Int, pDay: Int) {
                picked = listOf(pYear, pMonth, pDay)
            }
        }
        val before = System.currentTimeMillis()
        DateTimePicker(activity, listener, true).showDatePicker()
        val fromNow = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The bound is taken while showDatePicker runs, so it lies between the clock reads made
        // before and after the call.
        assertTrue(fromNow.datePicker.minDate in before..System.currentTimeMillis())

        DateTimePicker(activity, listener, false).showDatePicker()
        val upToNow = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertTrue(upToNow.datePicker.maxDate in before..System.currentTimeMillis())

        DateTimePicker(activity, 5, 0, 2027, listener).showDatePicker()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's callback only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        // The month arrives as it was given, 0 here, with no shift, and the order is year, month,
        // day.
        assertEquals(listOf(2027, 0, 5), picked)
    }
}
