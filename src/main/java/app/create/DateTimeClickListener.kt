/*
 * Handles the two buttons of a calendar form's date and time flow. Kind 0 confirms the date step
 * and opens a time-picker dialog. Any other kind is that dialog's OK button and writes the chosen
 * time back into the form. allDay true handles the start and false the end. The CalendarForm owner
 * holds all shared state: the start and end fields, the date and time strings shown, prefix for
 * the DTSTART line, dateValue for the DTEND line, and both dialogs.
 */
package app.create

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import callbacks.MainCompanion
import com.cyveria.qrcode.util.DialogBuilder
import java.util.Calendar

/**
 * One instance per button. The kind 0 instance creates the kind 1 instance for the dialog it
 * builds, passing its owner and allDay on.
 */
class DateTimeClickListener(val owner: CalendarForm, val allDay: Boolean, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // For the end (allDay false), this rejects the input if (endYear, endMonth, endDay)
                // comes before (startYear, startMonth, startDay), compared field by field in that
                // order.
                if (!allDay && (owner.endYear < owner.startYear || owner.endYear == owner.startYear && owner.endMonth < owner.startMonth ||
                            owner.endYear == owner.startYear && owner.endMonth == owner.startMonth && owner.endDay < owner.startDay)) {
                    Toast.makeText(v.context, StringIds.create_calendar_data_error, Toast.LENGTH_SHORT).show()
                    return
                }
                val context = v.context
                val rootView = LayoutInflater.from(context).inflate(LayoutIds.dialog_create_day_time, null, false) as View
                val timePicker: TimePicker = rootView.findViewById(ViewIds.time_pick1)!!
                val buttonCancel: TextView = rootView.findViewById(ViewIds.bt_cancel1)!!
                val buttonOk: TextView = rootView.findViewById(ViewIds.bt_ok1)!!

                when {
                    // The time dialog is built only when no confirmDialog exists or the current
                    // one is hidden, so a second tap while it is showing does not open another.
                    // The date dialog is dismissed in either case.
                    owner.confirmDialog == null || !owner.confirmDialog!!.isShowing -> {
                        timePicker.setIs24HourView(true)

                        val dialogBuilder = DialogBuilder()
                        dialogBuilder.positiveEnabled = true
                        dialogBuilder.context = context
                        dialogBuilder.showCustomView = true
                        dialogBuilder.customView = rootView
                        dialogBuilder.wrapCustomView = true
                        dialogBuilder.showClose = true
                        dialogBuilder.closeCallback = MainCompanion(18)
                        dialogBuilder.showDismiss = true
                        dialogBuilder.dismissCallback = MainCompanion(17)
                        owner.confirmDialog = dialogBuilder.build()


                        // time starts as the current clock time in 24-hour HH:mm, matching the
                        // 24-hour picker. The picker's listener may replace it before OK is
                        // pressed.
                        owner.time = "${DateFormat.format("HH:mm", System.currentTimeMillis())}"
                        timePicker.setOnTimeChangedListener(TimeChangeListener(owner, allDay))
                        buttonOk.setOnClickListener(DateTimeClickListener(owner, allDay, 1))
                        // Cancel goes to ClickActionListener kind 0, which receives the context
                        // and the same side flag.
                        buttonCancel.setOnClickListener(ClickActionListener(owner, context, allDay, 0))
                    }
                }
                owner.dialog?.dismiss()
            }
            else -> {
                // For the end (allDay false) on the same day as the start, this rejects the input
                // if (endHour, endMinute) comes before (startHour, startMinute).
                if (!allDay && owner.endYear == owner.startYear && owner.endMonth == owner.startMonth && owner.endDay == owner.startDay &&
                            (owner.endHour < owner.startHour || owner.endHour == owner.startHour && owner.endMinute < owner.startMinute)) {
                    Toast.makeText(v.context, StringIds.create_calendar_data_error, Toast.LENGTH_SHORT).show()
                    return
                }
                when(allDay) {
                    // Start side: the views show owner.date and owner.time, and the DTSTART line
                    // is built from the start fields with a CRLF ending. Calendar months count
                    // from 0, so a stored month 3 becomes index 2.
                    true -> {
                        owner.startDateView?.setText(owner.date)
                        owner.startTimeView?.setText(owner.time)
                        val instance = Calendar.getInstance()
                        instance.set(owner.startYear, owner.startMonth - 1, owner.startDay,
                            owner.startHour, owner.startMinute)
                        owner.prefix = "DTSTART:" + DateFormat.format("yyyyMMdd'T'HHmmss", instance).toString() + "\r\n"
                        val millis = instance.timeInMillis
                        instance.set(owner.endYear, owner.endMonth - 1, owner.endDay, owner.endHour,
                            owner.endMinute)
                        // If the end now falls before the new start, the end is moved to the start
                        // plus 10 minutes, and its views and DTEND line are rewritten. Otherwise
                        // the end is left as it was. For example, a start at 23:55 moves the end
                        // to 00:05 the next day, because Calendar arithmetic crosses midnight.
                        when(instance.timeInMillis < millis) {
                            true -> {
                                instance.timeInMillis = millis + 10 * 60 * 1000L
                                val dtEnd = DateFormat.format("yyyyMMdd'T'HHmmss", instance).toString()
                                val dtEndDate = DateFormat.format("MM-dd", instance).toString()
                                val dtEndTime = DateFormat.format("HH:mm", instance).toString()
                                owner.endDateView?.setText(dtEndDate)
                                owner.endTimeView?.setText(dtEndTime)
                                owner.dateValue = "DTEND:$dtEnd\r\n"
                            }
                            false -> {}
                        }
                    }
                    else -> {
                        // End side: the views show owner.date and owner.time, and DTEND is rebuilt
                        // from the end fields. The start and prefix are not touched.
                        owner.endDateView?.setText(owner.date)
                        owner.endTimeView?.setText(owner.time)
                        val instance2 = Calendar.getInstance()
                        instance2.set(owner.endYear, owner.endMonth - 1, owner.endDay, owner.endHour, owner.endMinute)
                        owner.dateValue = "DTEND:${DateFormat.format("yyyyMMdd'T'HHmmss", instance2)}\r\n"
                    }
                }
                // The time dialog closes only after a choice is accepted. A rejected end keeps it
                // open and shows the toast.
                owner.confirmDialog?.dismiss()
            }
        }
    }
}
