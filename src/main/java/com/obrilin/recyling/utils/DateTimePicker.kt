package com.obrilin.recyling.utils

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import java.util.Calendar

/**
 * Wraps a DatePickerDialog and forwards the picked date to a DateSelectionListener.
 */
class DateTimePicker : DatePickerDialog.OnDateSetListener {
    private val calendar: Calendar
    private var mDatePickerDialog: DatePickerDialog? = null
    // for callback
    private var mListener: DateSelectionListener? = null

    /**
     * Constructor to get the calendar instance
     *
     * @param context          of the view
     * @param pSelectedDate    selected date to set the date
     * @param pSelectedMonth   selected month to set the month
     * @param pSelectedYear    selected year  to set the year
     * @param pListener        to trigger the call back
     */
    constructor(
        context: Context, pSelectedDate: Int, pSelectedMonth: Int,
        pSelectedYear: Int, pListener: DateSelectionListener
    ) {
        calendar = Calendar.getInstance()
        // The month is zero-based, as DatePickerDialog expects: January is 0.
        mDatePickerDialog = DatePickerDialog(context, this, pSelectedYear, pSelectedMonth, pSelectedDate)
        mListener = pListener
    }

    /**
     * Constructor to get the calendar instance
     *
     * @param context                of the view
     * @param pListener              to trigger the call back
     * @param pSetMinSelectableDate: date can only be allowed after or before current date
     */
    constructor(
        context: Context, pListener: DateSelectionListener,
        pSetMinSelectableDate: Boolean
    ) {
        calendar = Calendar.getInstance()
        // Only year, month and day are set. The time of day stays at construction time, so the
        // maximum date used below is "now", not midnight.
        calendar.set(
            Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH],
            Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        )
        mDatePickerDialog = DatePickerDialog(
            context, this,
            Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH],
            Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        )
        mListener = pListener
        // true blocks dates before now; false blocks dates after the construction time.
        if (pSetMinSelectableDate) setMinimumSelectableDate() else setMaximumSelectableDate() //to set minimum or maximum selectable date
    }

    /**
     * Used to set the minimum selectable date
     */
    fun setMinimumSelectableDate() {
        // The bound is taken when this is called, not when the dialog is shown.
        mDatePickerDialog!!.datePicker.minDate = System.currentTimeMillis()
    }

    /**
     * Used to set the maximum date to select
     */
    fun setMaximumSelectableDate() {
        mDatePickerDialog!!.datePicker.maxDate =
            calendar.getTimeInMillis()
    }

    /**
     * Used to show the date picker
     */
    fun showDatePicker() {
        mDatePickerDialog!!.show()
    }

    override fun onDateSet(
        view: DatePicker, year: Int,
        month: Int, dayOfMonth: Int
    ) {
        // The month passed on is zero-based, as received from the DatePicker.
        if (mListener != null) mListener!!.onDateSelected(year, month, dayOfMonth) //to send call back
    }

    /**
     * Interface used to get the year month and day when date selected from DatePickerDialog
     */
    interface DateSelectionListener {
        /**
         * Used to  date selected
         *
         * @param pYear  year of selected date
         * @param pMonth month of selected date
         * @param pDay   day of selected date
         */
        fun onDateSelected(pYear: Int, pMonth: Int, pDay: Int)
    }
}
