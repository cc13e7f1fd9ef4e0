/*
 * Pins down DateFormatterUtility, DateTimeUtils and AppConstants by comparing their output with
 * SimpleDateFormat in the default zone. The instants used are counted from the present in whole
 * days. utc turns an instant into the UTC text the label methods parse, and local gives the text
 * expected for that same instant. Because the present is read from the clock, the expected strings
 * are built at run time rather than written out.
 */
package com.obrilin.recyling.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DateFormattingTest {
    /**
     * A day here is a fixed 24 hours, so each day step moves the instant by exactly that many
     * milliseconds.
     */
    private val hour = 3_600_000L
    private val day = 24 * hour

    /**
     * Formats the instant with sUTC_TIME_FORMAT, which is the text form that getCallTime and
     * getScheduleText take.
     */
    private fun utc(millis: Long) = DateFormatterUtility.convertLocalTimeToUTC(DateFormatterUtility.Constants.sUTC_TIME_FORMAT, Date(millis))

    private fun local(pattern: String, millis: Long) = SimpleDateFormat(pattern).format(Date(millis))

    @Test
    fun utcConversionsRoundTrip() {
        val instant = 1_700_000_000_000L
        val text = DateFormatterUtility.convertLocalTimeToUTC(DateFormatterUtility.Constants.sUTC_TIME_FORMAT, Date(instant))
        // The text is written in UTC whatever the default zone is, with the milliseconds and the Z
        // kept, and parsing it back gives the same millisecond.
        assertEquals("2023-11-14T22:13:20.000Z", text)
        assertEquals(instant, DateFormatterUtility.convertUTCToLocalTime(text, DateFormatterUtility.Constants.sUTC_TIME_FORMAT)!!.time)
    }

    @Test
    fun callTimesAreLabelledTodayYesterdayWeekdayOrDate() {
        val now = System.currentTimeMillis()
        // For today the input is the local time written in the UTC pattern, and the label keeps a
        // trailing space. This call alone passes a third argument.
        assertEquals("Today ${local("hh:mm a", now)} ", DateFormatterUtility.getCallTime(local("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", now), false, true))
        assertEquals("Yesterday, ${local("hh:mm a", now - day)}", DateFormatterUtility.getCallTime(utc(now - day), false))
        // Three days back is labelled with the full weekday name alone.
        assertEquals(local("EEEE", now - 3 * day), DateFormatterUtility.getCallTime(utc(now - 3 * day), true))
        // Ten days back is outside the weekday range and gets the month-first numeric date.
        assertEquals(local("MM/dd/yyyy", now - 10 * day), DateFormatterUtility.getCallTime(utc(now - 10 * day), true))
        // One calendar year back checks that the date form is still used across a change of year.
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
        assertEquals(local("MM/dd/yyyy", lastYear), DateFormatterUtility.getCallTime(utc(lastYear), true))
    }

    @Test
    fun scheduleTextSaysTomorrowTheWeekdayOrTheDate() {
        val now = System.currentTimeMillis()
        // An instant today gives just the time, with no day word in front.
        assertEquals(local("hh:mm a", now), DateFormatterUtility.getScheduleText(utc(now)))
        assertEquals("Tomorrow, ${local("hh:mm a", now + day)}", DateFormatterUtility.getScheduleText(utc(now + day)))
        assertEquals("${local("EEEE", now + 3 * day)}, ${local("hh:mm a", now + 3 * day)}", DateFormatterUtility.getScheduleText(utc(now + 3 * day)))
        // Ten days ahead uses day first and a two-digit year, unlike getCallTime's month-first
        // date.
        assertEquals("${local("dd/MM/yy", now + 10 * day)}, ${local("hh:mm a", now + 10 * day)}", DateFormatterUtility.getScheduleText(utc(now + 10 * day)))
        // This is one day ahead but in the next year, and the expected text is the date form, not
        // Tomorrow.
        val tomorrowNextYear = Calendar.getInstance().apply { add(Calendar.DATE, 1); add(Calendar.YEAR, 1) }.timeInMillis
        assertEquals("${local("dd/MM/yy", tomorrowNextYear)}, ${local("hh:mm a", tomorrowNextYear)}", DateFormatterUtility.getScheduleText(utc(tomorrowNextYear)))
    }

    @Test
    fun expiryDatesTakeEveryMonth() {
        val expiry = Regex(AppConstants.DATE_MONTH_REGEX)
        // Months 01 to 12 written with two digits pass, while 00, 13 and a one-digit month fail.
        assertTrue(listOf("01/25", "05/25", "10/25", "12/25").all { expiry.matches(it) })
        assertTrue(listOf("00/25", "13/25", "5/25").none { expiry.matches(it) })
    }

    @Test
    fun snoozeRunsUntilTomorrowOrNextMondayAtEight() {
        val tomorrow = DateFormatterUtility.getTimeAddedToCurrent(AppConstants.SnoozeItemPos.UntilTomorrow.value)
        val expected = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        assertEquals(expected[Calendar.DAY_OF_YEAR], tomorrow[Calendar.DAY_OF_YEAR])
        // Until tomorrow lands at 08:00 on the next calendar day.
        assertEquals(8, tomorrow[Calendar.HOUR_OF_DAY])
        assertEquals(0, tomorrow[Calendar.MINUTE])

        val monday = DateFormatterUtility.getTimeAddedToCurrent(AppConstants.SnoozeItemPos.UntilNextWeek.value)
        val ahead = monday.timeInMillis - System.currentTimeMillis()
        assertEquals(Calendar.MONDAY, monday[Calendar.DAY_OF_WEEK])
        assertEquals(8, monday[Calendar.HOUR_OF_DAY])
        // The bound is the longest possible wait: from the first minutes of a Monday to the
        // following Monday at eight, which is 7 days and 8 hours.
        assertTrue(ahead > 0 && ahead <= 7 * day + 8 * hour)

        // An unknown position, 99, with 45 as the second argument, must land between 44 and 45
        // minutes ahead.
        val custom = DateFormatterUtility.getTimeAddedToCurrent(99, 45).timeInMillis - System.currentTimeMillis()
        assertTrue(custom in 44 * 60_000L..45 * 60_000L)
    }

    @Test
    fun durations() {
        // 3725 seconds is 1 h, 2 min and 5 s. Zero parts are left out, so 45 gives only 45s.
        assertEquals("1h 2m 5s", DateFormatterUtility.convertDurationToMinAndSeconds(3725L))
        assertEquals("45s", DateFormatterUtility.convertDurationToMinAndSeconds(45L))
        // The cast to Long? picks the overload that takes milliseconds and spells the units out.
        assertEquals("1hour:2min:5sec", DateFormatterUtility.convertDurationToMinAndSeconds(3_725_000L as Long?))
        // Minutes are not rolled into hours here, so 3,725,000 ms gives 62:05.
        assertEquals("62:05", DateTimeUtils.formatMillisToDuration(3_725_000L))
        // The same 3725 seconds gives 1:02:05, with no leading zero on the hour.
        assertEquals("1:02:05", DateTimeUtils.convertSecondToHHMMSSString(3725L))
    }
}
