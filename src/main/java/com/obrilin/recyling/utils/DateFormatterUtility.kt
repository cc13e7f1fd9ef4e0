/*
 * Converts between epoch milliseconds, Date objects and formatted strings using SimpleDateFormat
 * patterns, and builds readable labels for call, chat and schedule timestamps as well as snooze
 * target times. Every helper lives in the companion object and creates its own SimpleDateFormat or
 * Calendar on each call, so no formatter or calendar is shared between calls. The parsing helpers
 * either print the ParseException and return null or, in the two label builders, let it propagate.
 * Patterns and label fragments come from the nested Constants object. Unless a method sets a zone
 * or locale, results follow the device's default time zone and locale.
 */
package com.obrilin.recyling.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class DateFormatterUtility {
    /**
     * Pattern strings for SimpleDateFormat, plus the unit labels that the millisecond duration
     * formatter joins together.
     */
    object Constants {
        val sUTC_FORMAT = "UTC"
        val sUTC_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        val sDATE_TIME_FORMAT = "MM/dd/yyyy hh:mm a"
        val sDATE_TIME_SHORT_YY_FORMAT = "MM/dd/yy, hh:mm "
        val sDATE_HOUR_TF_FORMAT = "MM/dd/yyyy HH"
        val sTIME_FORMAT = "HH:mm:ss"
        val sTIME_FORMAT_12HR = "hh:mm a"
        val sDATE_SLASH_FORMAT = "MM/dd/yyyy"
        val sDATE_DASH_FORMAT = "dd-MM-yyyy"
        val sDATE_DASH_FORMAT_MONTH = "dd-MMM-yyyy"
        val sDATE_SLASH_SHORT_YY_FORMAT = "MM/dd/yy"
        val sDATE_DAY_FORMAT = "EEE, dd MMM, hh:mm a"
        val sYEAR = "yyyy"
        val sEmptyString = ""
        val sHour = "hour:"
        val sMin = "min:"
        val sSec = "sec"
        val sTimeOutputformat = "hh:mm a"
        val sDateCustomformat = "dd/MM/yyyy, hh:mm a"
    }

    companion object {

        /**
         * Epoch milliseconds taken from a freshly created Calendar on every read.
         */
        val currentTimeInMilliSeconds: Long
            get() = calendarInstance.time.time

        val currentTimeInSeconds: Long
            get() {
                val calendar = calendarInstance
                val date = calendar.time
                // Integer division truncates, so 1,999 ms gives 1 s.
                return date.time / 1000
            }

        /**
         * This is a getter, not a stored value: each access returns a new Calendar at the current
         * instant in the default zone and locale, so mutating it affects only that caller.
         */
        val calendarInstance: Calendar
            get() = Calendar.getInstance()

        /**
         * The caller supplies the pattern and only the zone is forced to UTC, so the digits show
         * the UTC wall time of the given instant while month and day names still use the default
         * locale.
         */
        fun convertLocalTimeToUTC(utcTimeFormat: String, datetime: Date): String {
            val simpleDateFormat = SimpleDateFormat(utcTimeFormat)
            simpleDateFormat.timeZone = TimeZone.getTimeZone(Constants.sUTC_FORMAT)
            return simpleDateFormat.format(datetime.time)
        }

        /**
         * Renders with sDATE_DAY_FORMAT in the default zone and locale. The pattern has no year,
         * so instants a year apart with the same day and time produce the same text.
         */
        fun convertMilliSecondToChatsDate(pMilliSecond: Long): String {
            val dateFormatter = SimpleDateFormat(Constants.sDATE_DAY_FORMAT)
            return dateFormatter.format(Date(pMilliSecond))
        }

        /**
         * Parses the text as UTC, formats that instant in the device zone and parses it back with
         * the same zone, so the returned Date holds the original instant limited to the pattern's
         * precision. A parse failure prints the stack trace and yields null.
         */
        fun convertUTCToLocalTime(time: String, dateFormat: String): Date? {
            try {
                val simpleDateFormat = SimpleDateFormat(dateFormat)
                simpleDateFormat.timeZone = TimeZone.getTimeZone(Constants.sUTC_FORMAT)
                val startTime_UTC = simpleDateFormat.parse(time)
                simpleDateFormat.timeZone = TimeZone.getDefault()
                val utcString = simpleDateFormat.format(startTime_UTC!!)
                return simpleDateFormat.parse(utcString)
            } catch (pE: ParseException) {
                pE.printStackTrace()
                return null
            }
        }

        fun convertMillisecondsToDate(milliseconds: Long): Date {
            return Date(milliseconds)
        }

        fun convertMiliSecondToDate(pMilliSecond: Long): String {
            // The formatter keeps the device's default zone, so the digits show local wall time,
            // and the quoted Z is printed as literal text.
            val dateFormatter = SimpleDateFormat(Constants.sUTC_TIME_FORMAT)
            return dateFormatter.format(Date(pMilliSecond))

        }

        /**
         * Formatting a Date does not depend on its content, but an invalid pattern makes the
         * SimpleDateFormat constructor throw IllegalArgumentException.
         */
        fun getDateAsString(dateFormat: String, date: Date): String {
            val sdf = SimpleDateFormat(dateFormat)
            return sdf.format(date)
        }

        /**
         * Formatting and re-parsing with one pattern drops every field the pattern lacks. With
         * sDATE_SLASH_FORMAT, an instant at 3:45 PM comes back as midnight of that day in the
         * default zone. Returns null if the re-parse fails.
         */
        fun getDateAsDate(dateFormat: String, date: Date): Date? {
            val sdf = SimpleDateFormat(dateFormat)
            val dateAsString = sdf.format(date)
            var dateAsDate: Date? = null
            try {
                dateAsDate = sdf.parse(dateAsString)
            } catch (pE: ParseException) {
                pE.printStackTrace()
            }

            return dateAsDate
        }

        /**
         * A getter that creates a new Date at the current instant on every read.
         */
        val dateInstance: Date
            get() = Date()

        /**
         * Returns null after printing the stack trace when the text does not match.
         * DateFormat.parse reads from the start of the text and may ignore trailing characters.
         */
        fun getStringAsDate(dateFormat: String, date: String): Date? {
            val format = SimpleDateFormat(dateFormat)
            var parsed: Date? = null
            try {
                parsed = format.parse(date)
            } catch (pE: ParseException) {
                pE.printStackTrace()
            }

            return parsed
        }

        /**
         * Input is in seconds. For example, 3725 gives sec 5, temp 62, min 2 and hours 1,
         * producing "1h 2m 5s", while 125 gives "2m 5s". Leading zero units are dropped, but a
         * zero minute between hours and seconds is kept.
         */
        fun convertDurationToMinAndSeconds(time: Long): String {
            val sec = time % 60
            var temp = time / 60
            val min = temp % 60
            val hours = temp / 60

            return if (hours > 0)
                Constants.sEmptyString + hours + "h " + min + "m " + sec + "s"
            else if (min > 0)
                Constants.sEmptyString + min + "m " + sec + "s"
            else
                Constants.sEmptyString + sec + "s"
        }

        /**
         * Input is in milliseconds, with null read as 0. A non-null Long argument resolves to the
         * seconds overload above, so only nullable values reach this one. For example, 3,725,000
         * ms gives hr 1, min 62 - 60 = 2 and sec 3725 - 3720 = 5, producing "1hour:2min:5sec";
         * null gives "0sec".
         */
        fun convertDurationToMinAndSeconds(time: Long?): String {
            val duration = time ?: 0L

            val sec = (TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES
                    .toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)))
            val min = (TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS
                    .toMinutes(TimeUnit.MILLISECONDS.toHours(duration)))
            val hr = TimeUnit.MILLISECONDS.toHours(duration)

            return if (hr > 0L)
                Constants.sEmptyString + hr + Constants.sHour + min + Constants.sMin + sec + Constants.sSec
            else if (min > 0L)
                Constants.sEmptyString + min + Constants.sMin + sec + Constants.sSec
            else
                Constants.sEmptyString + sec + Constants.sSec
        }

        /**
         * Reads the zone of a new Calendar, which is the default zone at the moment of the call.
         */
        val currentTimeZone: TimeZone
            get() {
                val calendar: Calendar = Calendar.getInstance()
                return calendar.timeZone
            }

        /**
         * use for call timestamp
         * input time format is "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" (UTC)
         *
         * @param timeStamp
         * @param hideTimeStamp
         * @param pIsForChats
         * @return call time, or for chats the chat time format(sDATE_DAY_FORMAT = "EEE, dd MMM, hh:mm a")
         */
        @Throws(ParseException::class)
        fun getCallTime(timeStamp: String, hideTimeStamp: Boolean, pIsForChats: Boolean = false): String {
            var outputTimeString = ""
            val timeStampFormat = SimpleDateFormat(Constants.sDATE_SLASH_FORMAT)
            val timeStampDayFormat = SimpleDateFormat("EEEE")
            val timeStampTimeFormat = SimpleDateFormat("hh:mm a")
            val timeStampChatFormat = SimpleDateFormat(Constants.sDATE_DAY_FORMAT)

            val currentCalendar = Calendar.getInstance()
            val givenCalendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val cal = Calendar.getInstance()
            val currentDate = cal.time
            val convertedUtcDate = dateFormat.parse(timeStamp)
            dateFormat.timeZone = TimeZone.getDefault()
            var convertedUtcString = dateFormat.format(convertedUtcDate)
            // For calls, the re-rendered string is parsed in the device zone, giving the same
            // instant as the UTC parse. For chats, the raw UTC text is parsed with the device
            // zone, so its digits are taken as local wall time.
            val localDate = dateFormat.parse(if (pIsForChats) timeStamp else convertedUtcString)
            givenCalendar.timeInMillis = localDate.time
            // Elapsed time from the timestamp to now, truncated to whole days. A timestamp 3 days
            // and 5 hours old gives days = 3; a future timestamp gives zero or negative days.
            var diff = currentDate.time - localDate.time
            var seconds: Long = diff / 1000
            val minutes: Long = seconds / 60
            val hours: Long = minutes / 60
            val days: Long = hours / 24
            var aboutToDate: String? = null
            var aboutToDay: String? = null
            var aboutToTime: String? = null
            var aboutToChat: String? = null
            try {
                val date = dateFormat.parse(if (!pIsForChats) convertedUtcString else timeStamp)
                aboutToDate = timeStampFormat.format(date)
                aboutToDay = timeStampDayFormat.format(date)
                aboutToTime = timeStampTimeFormat.format(date)
                aboutToChat = timeStampChatFormat.format(date)
            } catch (e: Exception) {
                aboutToDate = ""
                aboutToDay = aboutToDate
                aboutToTime = aboutToDay
                aboutToChat = aboutToTime
            }

            val minTwoAcceptedDay = 2L
            val maxWeekDay = 7L
            /**
             * comparing current date and given date
             */
            if (timeStampFormat.format(currentCalendar.time) == timeStampFormat.format(givenCalendar.time)) {
                aboutToChat = ""
                if (pIsForChats) {
                    aboutToChat = "Today $aboutToTime "
                }
            } else if (timeStampFormat.format(Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time) == timeStampFormat.format(givenCalendar.time)) {
                aboutToChat = "Yesterday $aboutToTime "
                outputTimeString = "Yesterday"
            } else {
                // Two to seven elapsed days show the weekday name. More than seven show
                // MM/dd/yyyy, while the chat label keeps its sDATE_DAY_FORMAT text. Anything else,
                // such as a future timestamp or one elapsed day whose date is not yesterday, gets
                // no day label.
                if (minTwoAcceptedDay <= days && maxWeekDay >= days) {
                    aboutToChat = "$aboutToDay $aboutToTime"
                    outputTimeString = aboutToDay!!
                } else if (days > maxWeekDay) {
                    // older dates keep the full chat date
                    outputTimeString = aboutToDate!!
                } else {
                    aboutToChat = ""
                }
            }
            // With hideTimeStamp, the day label stands alone and the time is used only when there
            // is no label. Otherwise chats return aboutToChat, and calls return "label, time" (for
            // example "Monday, 10:15 AM"), or the bare time for today.
            if (hideTimeStamp) {
                if (outputTimeString.isNotEmpty()) {
                    outputTimeString = outputTimeString
                } else {
                    outputTimeString = aboutToTime!!
                }
            } else {
                if (pIsForChats) {
                    outputTimeString = aboutToChat!!
                } else {
                    if (outputTimeString.isNotEmpty()) {
                        outputTimeString = "$outputTimeString, $aboutToTime"
                    } else {
                        outputTimeString = aboutToTime!!
                    }
                }
            }
            return outputTimeString
        }

        /**
         * use for schedule timestamp
         * input time format is "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
         *
         * @param timeStamp
         * @param isUTC whether timeStamp is in UTC
         * @return time (hh:mm a), prefixed with "Tomorrow", the weekday or the date (dd/MM/yy) when not today
         */
        @Throws(ParseException::class)
        fun getScheduleText(timeStamp: String, isUTC: Boolean = true): String {
            var outputTimeString: String = ""
            val timeStampFormat = SimpleDateFormat("dd/MM/yy")
            val timeStampDayFormat = SimpleDateFormat("EEEE")
            val timeStampTimeFormat = SimpleDateFormat("hh:mm a")

            // When isUTC is false, the formatter keeps the default zone, so the text is read as
            // local wall time. In both cases the quoted Z is matched as literal text.
            val dateFormat = SimpleDateFormat(Constants.sUTC_TIME_FORMAT, Locale.ENGLISH)
            if (isUTC) {
                dateFormat.timeZone = TimeZone.getTimeZone(Constants.sUTC_FORMAT)
            }
            val cal = Calendar.getInstance()
            val currentDate = cal.time
            val increasedOneDayCal = Calendar.getInstance()
            increasedOneDayCal.add(Calendar.DAY_OF_MONTH, 1)

            // A malformed timestamp throws ParseException out of the method here, before any label
            // is built.
            val convertedDate = dateFormat.parse(timeStamp)

            val mTimeDifference = (convertedDate!!.time) - (currentDate.time)
            // Dates are compared as dd/MM/yy. Tomorrow is detected by matching the date against now
            // plus one day. A timestamp 09:00 on the 6th, seen at 10:00 on the 5th, gives days = 0
            // and "Tomorrow, 09:00 AM".
            val calDate = timeStampFormat.format(currentDate)
            val calConvertedDate = timeStampFormat.format(convertedDate)
            val calIncreasedOneDayDate = timeStampFormat.format(increasedOneDayCal.time)
            var seconds: Long? = mTimeDifference / 1000
            var minutes: Long = seconds!! / 60
            var hours: Long = minutes / 60
            // Days are truncated toward zero, so past timestamps give zero or negative days. Those
            // fall through to the weekday branch when their date differs from today's.
            var days: Long = hours / 24
            var aboutToDate: String? = null
            var aboutToDay: String? = null
            var aboutToTime: String?

            try {
                val date = dateFormat.parse(timeStamp)
                aboutToDate = timeStampFormat.format(date)
                aboutToDay = timeStampDayFormat.format(date)
                aboutToTime = timeStampTimeFormat.format(date)
                outputTimeString = aboutToTime

            } catch (e: Exception) {
                aboutToDate = ""
                aboutToDay = aboutToDate
                aboutToTime = aboutToDay
            }

            // Any timestamp on a different calendar date gets a prefix: tomorrow's date gets
            // "Tomorrow", fewer than seven days gets the weekday, and seven or more gets dd/MM/yy.
            // For example, 3 days and 2 hours ahead gives "<weekday>, 09:00 AM", while a later
            // time today stays bare.
            if (days >= 1 || calDate != calConvertedDate) {
                if (calConvertedDate == calIncreasedOneDayDate) { //check if date is tomorrow's date
                    outputTimeString = "Tomorrow, $outputTimeString"
                } else {
                    if (days < 7) { // within the next 7 days show the weekday, otherwise the date
                        outputTimeString = "$aboutToDay, $outputTimeString"
                    } else {
                        outputTimeString = "$aboutToDate, $outputTimeString"
                    }
                }
            }
            return outputTimeString
        }

        /**
         * Util method to convert given date type to other snooze date types
         * with respect current time
         *
         * @param type
         * @param interval minutes to add for any other type
         * @return Calendar
         */
        fun getTimeAddedToCurrent(type: Int, interval: Int = 0): Calendar {
            // Starts from now in the default zone. Each branch shifts or sets fields on this one
            // calendar, and the same mutated instance is returned.
            val currentTimeCalendar = Calendar.getInstance()
            // Types are compared in order. Any type not listed adds interval minutes, so the
            // default interval of 0 returns the current time.
            when {
                type == AppConstants.SnoozeItemPos.ThirtyMinutes.value ->
                    currentTimeCalendar.add(Calendar.MINUTE, 30)
                type == AppConstants.SnoozeItemPos.OneHour.value ->
                    currentTimeCalendar.add(Calendar.HOUR, 1)
                type == AppConstants.SnoozeItemPos.TwoHour.value ->
                    currentTimeCalendar.add(Calendar.HOUR, 2)
                type == AppConstants.SnoozeItemPos.FourHour.value ->
                    currentTimeCalendar.add(Calendar.HOUR, 4)
                // Moves to the next day at 08:00:00; the millisecond field keeps its current
                // value.
                type == AppConstants.SnoozeItemPos.UntilTomorrow.value -> {
                    currentTimeCalendar.add(Calendar.DATE, 1)
                    currentTimeCalendar.set(Calendar.HOUR_OF_DAY, 8)
                    currentTimeCalendar.set(Calendar.MINUTE, 0)
                    currentTimeCalendar.set(Calendar.SECOND, 0)
                }
                type == AppConstants.SnoozeItemPos.UntilNextWeek.value -> {
                    val curDay = currentTimeCalendar.get(Calendar.DAY_OF_WEEK)
                    if (curDay != Calendar.MONDAY) {
                        // With SUNDAY = 1, MONDAY = 2 and SATURDAY = 7, this is (9 - curDay) % 7:
                        // Sunday adds 1, Tuesday adds 6 and Saturday adds 2, each landing on the
                        // next Monday.
                        val daysUntilNextMonday = (Calendar.SATURDAY - curDay + Calendar.MONDAY) % 7
                        currentTimeCalendar.add(Calendar.DAY_OF_MONTH, daysUntilNextMonday)
                    } else {
                        // On a Monday the formula would give 0, so a full week is added instead.
                        currentTimeCalendar.add(Calendar.DAY_OF_MONTH, 7)
                    }
                    currentTimeCalendar.set(Calendar.HOUR_OF_DAY, 8)
                    currentTimeCalendar.set(Calendar.MINUTE, 0)
                    currentTimeCalendar.set(Calendar.SECOND, 0)
                }
                type == AppConstants.SnoozeItemPos.Custom.value -> {
                    // custom type leaves the current time unchanged
                }
                else -> currentTimeCalendar.add(Calendar.MINUTE, interval)
            }
            return currentTimeCalendar
        }

        /**
         * Util method to verify whether the given date is after
         * the current time plus interval minutes
         *
         * @param date: date need to be check
         * @param interval: minutes added to the current time
         * @return boolean: return true if date is after
         * current time plus interval, otherwise false.
         */
        fun checkIsDateAfterCurrentTime(date: Date, interval: Int): Boolean {
            // A negative interval moves the reference point into the past. An exactly equal
            // instant returns false because Date.after is strict.
            val currentTimeCalendar = Calendar.getInstance()
            currentTimeCalendar.add(Calendar.MINUTE, interval)
            val currentDateAndTime = currentTimeCalendar.time
            return date.after(currentDateAndTime)
        }
    }
}
