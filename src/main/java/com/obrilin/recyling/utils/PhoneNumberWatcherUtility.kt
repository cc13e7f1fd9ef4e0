/*
 * Formats typed phone input and hands the result to a PhoneTextWatcherInterface instead of writing
 * it into the field. Each formatting pass strips non-digits, then groups them as "(123) 456-7890",
 * or, when the plus flag is set through setPlusAddedValue, adds "+" and a space after the first
 * two characters. A key listener notes whether the last key was delete, so separators at the end
 * are not added back while erasing. editedFlag makes every second call pass through untouched, so
 * applying the result does not get formatted again.
 */
package com.obrilin.recyling.utils

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class PhoneNumberWatcherUtility(
    private val phoneTextWatcherInterface: PhoneTextWatcherInterface,
    private val editText: EditText
) :
    PhoneNumberFormattingTextWatcher() {

    /**
     * Set by a call that formats and cleared by the next call, which does nothing else.
     */
    private var editedFlag = false
    private var isPlusAddedInStart = false
    private var keyDel = false

    fun setPlusAddedValue(value: Boolean) {
        isPlusAddedInStart = value
    }

    /**
     * These and afterTextChanged never call super, so all formatting is done here by hand.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The listener is set again on every change, and it returns false so the key still reaches
        // the field.
        editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                keyDel = keyCode == KeyEvent.KEYCODE_DEL
                return false
            }
        })

        if (!editedFlag) {
            editedFlag = true
            // Brackets, spaces, dashes and any "+" from earlier formatting are dropped each time;
            // the plus comes back only from the flag.
            var phNumber = s.toString().replace("[^\\d]".toRegex(), "")
            if (isPlusAddedInStart) {
                phNumber = "+$phNumber"
            }
            if (!isPlusAddedInStart) {
                // Example: "1234567" becomes "(123) 456-7". With exactly 6 digits, typing gives
                // "(123) 456-" but deleting gives "(123) 456".
                if (phNumber.length >= 6) {
                    if (!keyDel) {
                        val firstBracket = phNumber.substring(0, 3)
                        val secondBracket = phNumber.substring(3, 6)
                        val endPart = phNumber.substring(6)
                        phNumber = "($firstBracket) $secondBracket-$endPart"
                    } else {
                        if (phNumber.length > 6) {
                            val firstBracket = phNumber.substring(0, 3)
                            val secondBracket = phNumber.substring(3, 6)
                            val endPart = phNumber.substring(6)
                            phNumber = "($firstBracket) $secondBracket-$endPart"
                        } else {
                            val firstBracket = phNumber.substring(0, 3)
                            val secondBracket = phNumber.substring(3)
                            phNumber = "($firstBracket) $secondBracket"
                        }
                    }
                } else if (phNumber.length >= 3) {
                    if (!keyDel) {
                        val firstBracket = phNumber.substring(0, 3)
                        val secondBracket = phNumber.substring(3)
                        phNumber = "($firstBracket) $secondBracket"
                    } else {
                        if (phNumber.length > 3) {
                            val firstBracket = phNumber.substring(0, 3)
                            val secondBracket = phNumber.substring(3)
                            phNumber = "($firstBracket) $secondBracket"
                        } else {
                            phNumber = phNumber.substring(0)
                        }
                    }
                }
            } else {
                // With the plus, digits "12345" become "+12345" and then "+1 2345".
                if (phNumber.length >= 2) {
                    val firstPart = phNumber.substring(0, 2)
                    val secondPart = phNumber.substring(2)
                    phNumber = "$firstPart $secondPart"
                }
            }
            // The formatted text is only passed out; the listener is expected to put it into the
            // field.
            phoneTextWatcherInterface.onPhoneNumberGet(phNumber)
        } else {
            editedFlag = false
        }
    }

    interface PhoneTextWatcherInterface {
        /**
         * Method used for getting phone number
         */
        fun onPhoneNumberGet(text: String)
    }
}
