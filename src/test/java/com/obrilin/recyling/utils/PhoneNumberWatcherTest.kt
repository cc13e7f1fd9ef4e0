/*
 * Feeds text into an EditText watched by PhoneNumberWatcherUtility, whose callback writes the
 * formatted number back into the same field, and reads the field after each change. A delete key
 * event marks a deletion, and setPlusAddedValue makes the first digit a country code.
 */
package com.obrilin.recyling.utils

import android.view.KeyEvent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneNumberWatcherTest {
    private val editText = EditText(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
    /**
     * setText in the callback fires the watcher again, now on the formatted text.
     */
    private val watcher = PhoneNumberWatcherUtility(object : PhoneNumberWatcherUtility.PhoneTextWatcherInterface {
        override fun onPhoneNumberGet(text: String) {
            editText.setText(text)
        }
    }, editText).also { editText.addTextChangedListener(it) }

    @Test
    fun typedDigitsAreFormattedAsAPhoneNumber() {
        editText.setText("5551234567")
        // Ten digits become the area code in brackets, three digits, a dash and four digits.
        assertEquals("(555) 123-4567", editText.text.toString())
        editText.setText("5551")
        assertEquals("(555) 1", editText.text.toString())
    }

    @Test
    fun deletingLeavesNoTrailingDashOrBracket() {
        editText.setText("555123")
        assertEquals("(555) 123-", editText.text.toString())
        // A delete key press just before setting the same six digits drops the trailing dash.
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        editText.setText("555123")
        assertEquals("(555) 123", editText.text.toString())
        editText.setText("555")
        // Three digits alone stay unformatted, with no open bracket.
        assertEquals("555", editText.text.toString())
    }

    @Test
    fun aPlusPrefixSplitsOffTheCountryDigit() {
        watcher.setPlusAddedValue(true)
        editText.setText("441234")
        assertEquals("+4 41234", editText.text.toString())
    }
}
