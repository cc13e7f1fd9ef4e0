/*
 * Stateless helpers that turn millisecond or second counts into display strings or Date values;
 * each call stands alone and shares no state.
 */
package com.obrilin.recyling.utils

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateTimeUtils {


    fun formatMillisToDuration(input: Long): String {

        // Minutes are not wrapped at 60, so 3,725,000 ms gives 62 minutes and 5 seconds, printed
        // as 62:05.
        val minutes = input / (1000 * 60)
        val seconds = (input / 1000) % 60

        return String.format("%02d:%02d", minutes, seconds)

    }


    fun convertMiliSecondToDate(pMilliSecond: Long): String {

        val dtf = SimpleDateFormat("dd/MM/yy")
        val vDate = Date(pMilliSecond)

        return dtf.format(vDate)
    }

    fun convertSecondToHHMMSSString(nSecondTime: Long): String {
        return DateUtils.formatElapsedTime(nSecondTime)
    }



    fun convertMillisecondsToDate(milliseconds: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliseconds
        return calendar.time
    }

}
