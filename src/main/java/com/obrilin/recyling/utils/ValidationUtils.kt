package com.obrilin.recyling.utils

import android.util.Patterns

object ValidationUtils {
    /**
     * Digits only; ForgotVModel then treats the entry as a mobile number.
     */
    fun isStringNumeric(s: String): Boolean = s.isNotEmpty() && s.all { it.isDigit() }

    /**
     * Ten digits, the length PhoneNumberWatcherUtility formats as (555) 123-4567.
     */
    fun isValidMobile(s: String): Boolean = s.length == 10 && isStringNumeric(s)

    fun isEmailValid(s: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(s).matches()
}
