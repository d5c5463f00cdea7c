/*
 * Holds the input for a calendar event code, checks it and turns it into an iCalendar VEVENT text
 * block. The stored field values are tested for newlines in isValid, checked in hasContent and
 * written by getText. The bound EditText views drive refresh, which tells the presenter whether
 * the title box has text. showCalendarDialog builds the date picker dialog, stores it in dialog
 * and hands the form to the picker and button listeners. ClickActionListener kind 0 dismisses
 * confirmDialog before calling it.
 */
package app.create

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import callbacks.MainCompanion
import com.afollestad.materialdialogs.MaterialDialog
import com.cyveria.qrcode.App
import com.cyveria.qrcode.R
import com.cyveria.qrcode.util.DialogBuilder

class CalendarForm : ContentForm() {

    /**
     * Written as the SUMMARY value; a newline in it makes isValid fail.
     */
    @JvmField var title: String? = null
    @JvmField var location: String? = null
    @JvmField var description: String? = null
    @JvmField var date: String? = null
    @JvmField var time: String? = null
    /**
     * prefix and dateValue are appended back to back right after the SUMMARY line, with no
     * separator added between or after them.
     */
    @JvmField var prefix: String? = null
    @JvmField var dateValue: String? = null
    @JvmField var rootView: View? = null
    @JvmField var titleInput: EditText? = null
    @JvmField var locationInput: EditText? = null
    @JvmField var descriptionInput: EditText? = null
    @JvmField var titleLabel: TextView? = null
    @JvmField var startDateView: TextView? = null
    @JvmField var endDateView: TextView? = null
    @JvmField var startTimeView: TextView? = null
    @JvmField var endTimeView: TextView? = null
    @JvmField var descriptionCounter: TextView? = null
    /**
     * Set by showCalendarDialog; a new dialog is built only while this is null or not showing.
     */
    @JvmField var dialog: MaterialDialog? = null
    /**
     * Dismissed by ClickActionListener kind 0 before the date dialog is requested.
     */
    @JvmField var confirmDialog: MaterialDialog? = null
    /**
     * Start and end date and time parts default to 0; none of the methods here read or write them.
     */
    @JvmField var startYear = 0
    @JvmField var startMonth = 0
    @JvmField var startDay = 0
    @JvmField var startHour = 0
    @JvmField var startMinute = 0
    @JvmField var endYear = 0
    @JvmField var endMonth = 0
    @JvmField var endDay = 0
    @JvmField var endHour = 0
    @JvmField var endMinute = 0

    /**
     * Fields are checked in order and the first one holding a newline shows its own toast and
     * stops the check. Null fields pass, so an empty form is valid here.
     */
    override fun isValid(): Boolean {
        if (title?.contains("\n") == true) {
            Toast.makeText(App.instance, R.string.create_calendar_name_contain_n, Toast.LENGTH_SHORT).show()
            return false
        }
        if (location?.contains("\n") == true) {
            Toast.makeText(App.instance, R.string.create_calendar_location_contain_n, Toast.LENGTH_SHORT).show()
            return false
        }
        if (description?.contains("\n") == true) {
            Toast.makeText(App.instance, R.string.create_calendar_description_contain_n, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun refresh() {
        if (presenter != null && titleInput != null) {
            // Reads the live EditText text rather than the title field.
            presenter!!.onStateChanged(!TextUtils.isEmpty(titleInput!!.text))
        }
    }

    override fun getResults(): ArrayList<View?> {
        val views = ArrayList<View?>()
        views.add(rootView)
        return views
    }

    override fun hasContent(): Boolean {
        // True when any one of the three fields is non-empty; date and time are not considered.
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(location) || !TextUtils.isEmpty(description)
    }

    override fun getText(): String {
        val builder = StringBuilder()
        // Each line ends in CRLF, as iCalendar lines do. For example, title "Meet" gives
        // "BEGIN:VEVENT\r\nSUMMARY:Meet\r\n" followed by prefix and dateValue.
        builder.append("BEGIN:VEVENT\r\n").append("SUMMARY:").append(title).append("\r\n").append(prefix).append(dateValue)
        // Empty or null location and description lines are left out entirely.
        if (!TextUtils.isEmpty(location)) {
            builder.append("LOCATION:").append(location).append("\r\n")
        }
        if (!TextUtils.isEmpty(description)) {
            builder.append("DESCRIPTION:").append(description).append("\r\n")
        }
        builder.append("END:VEVENT\r\n")
        return builder.toString()
    }

    /**
     * Empties no field: it focuses the title box and asks for the soft keyboard.
     */
    override fun clearInput() {
        titleInput?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            it.requestFocus()
            imm.showSoftInput(it, 0)
        }
    }

    companion object {
        @JvmStatic
        fun showCalendarDialog(form: CalendarForm, context: Context, isStart: Boolean) {
            // The layout is inflated and its views looked up on every call, even when a dialog is
            // already showing and nothing below runs. A missing id throws through the !! asserts.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_create_calendar, null, false)
            val okButton = view.findViewById<TextView>(R.id.bt_ok)!!
            val cancelButton = view.findViewById<TextView>(R.id.bt_cancel)!!
            val calendarView = view.findViewById<CalendarView>(R.id.calendar1)!!
            // only build a new date dialog when none is currently showing
            if (form.dialog == null || !(form.dialog?.isShowing ?: false)) {
                val dialogBuilder = DialogBuilder()
                dialogBuilder.positiveEnabled = true
                dialogBuilder.context = context
                dialogBuilder.showCustomView = true
                dialogBuilder.customView = view
                dialogBuilder.wrapCustomView = true
                dialogBuilder.showClose = true
                dialogBuilder.closeCallback = MainCompanion(16)
                dialogBuilder.showDismiss = true
                dialogBuilder.dismissCallback = MainCompanion(19)
                form.dialog = dialogBuilder.build()
                // Records today's month and day, e.g. "03-07", as the form's date when the dialog
                // is built.
                form.date = (DateFormat.format("MM-dd", System.currentTimeMillis())).toString()
                // isStart is passed on to the listeners, so the same helper serves both the start
                // and the end date.
                calendarView.setOnDateChangeListener(CalendarDateListener(form, isStart))
                okButton.setOnClickListener(DateTimeClickListener(form, isStart, 0))
                cancelButton.setOnClickListener(DialogClickListener(form, 0))
            }
        }
    }
}
