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

class DateTimeClickListener(val owner: CalendarForm, val allDay: Boolean, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // When allDay is false, this rejects the input if (endDay, endMinute, startHour)
                // comes before (startYear, startMonth, startDay), compared field by field in that
                // order.
                if (!allDay && (owner.endDay < owner.startYear || owner.endDay == owner.startYear && owner.endMinute < owner.startMonth ||
                            owner.endDay == owner.startYear && owner.endMinute == owner.startMonth && owner.startHour < owner.startDay)) {
                    Toast.makeText(v.context, StringIds.create_calendar_data_error, Toast.LENGTH_SHORT).show()
                    return
                }
                val context = v.context
                val rootView = LayoutInflater.from(context).inflate(LayoutIds.dialog_create_day_time, null, false) as View
                val timePicker: TimePicker = rootView.findViewById(ViewIds.time_pick1)
                val buttonCancel: TextView = rootView.findViewById(ViewIds.bt_cancel1)
                val buttonOk: TextView = rootView.findViewById(ViewIds.bt_ok1)

                when {
                    // The dialog is built only when none is showing, so repeated clicks don't
                    // stack dialogs.
                    owner.confirmDialog == null || !owner.confirmDialog!!.isShowing -> {
                        timePicker.setIs24HourView(true)

                        val dialogBuilderBuils = DialogBuilder()
                        dialogBuilderBuils.positiveEnabled = true
                        dialogBuilderBuils.context = context
                        dialogBuilderBuils.showCustomView = true
                        dialogBuilderBuils.customView = rootView
                        dialogBuilderBuils.wrapCustomView = true
                        dialogBuilderBuils.showClose = true
                        dialogBuilderBuils.closeCallback = MainCompanion(18)
                        dialogBuilderBuils.showDismiss = true
                        dialogBuilderBuils.dismissCallback = MainCompanion(17)
                        owner.confirmDialog = dialogBuilderBuils.build()


                        // Until the picker changes, the time defaults to the current HH:mm.
                        owner.time = "${DateFormat.format("HH:mm", System.currentTimeMillis())}"
                        timePicker.setOnTimeChangedListener(TimeChangeListener(owner, allDay))
                        buttonOk.setOnClickListener(DateTimeClickListener(owner, allDay, 1))
                        buttonCancel.setOnClickListener(ClickActionListener(owner, context, allDay, 0))
                    }
                }
                owner.dialog?.dismiss()
            }
            else -> {
                // When allDay is false, this rejects the input if (startMinute, endHour) comes
                // before (endYear, endMonth).
                if (!allDay && (owner.startMinute < owner.endYear || owner.startMinute == owner.endYear && owner.endHour < owner.endMonth)) {
                    Toast.makeText(v.context, StringIds.create_calendar_data_error, Toast.LENGTH_SHORT).show()
                    return
                }
                when(allDay) {
                    true -> {
                        owner.titleLabel?.setText(owner.date)
                        owner.startDateView?.setText(owner.time)
                        val instance = Calendar.getInstance()
                        // Calendar months are 0-based, hence the -1. The five-argument set leaves
                        // seconds at the current value, so they appear in the ss field.
                        instance.set(owner.startYear, owner.startMonth - 1, owner.startDay,
                            owner.endYear, owner.endMonth)
                        // Each iCalendar property line ends with CRLF.
                        owner.prefix = "DTSTART:" + DateFormat.format("yyyyMMdd'T'kkmmss", instance).toString() + "\r\n"
                        // The start millis are saved before the same Calendar is reused for the
                        // end.
                        val millis = instance.timeInMillis
                        instance.set(owner.endDay, owner.endMinute - 1, owner.startHour, owner.startMinute,
                            owner.endHour)
                        when(instance.timeInMillis < millis) {
                            true -> {
                                // An end earlier than the start is moved to start plus 10 minutes;
                                // for example, a 09:00 start gives a 09:10 end.
                                instance.timeInMillis = millis + 10 * 60 * 1000L
                                val dtEnd = DateFormat.format("yyyyMMdd'T'kkmmss", instance).toString()
                                val dtEndDate = DateFormat.format("MM-dd", instance).toString()
                                val dtEndTime = DateFormat.format("kk:mm", instance).toString()
                                owner.endDateView?.setText(dtEndDate)
                                owner.startTimeView?.setText(dtEndTime)
                                owner.dateValue = "DTEND:$dtEnd\r\n"
                            }
                        }
                    }
                    else -> {
                        owner.endDateView?.setText(owner.date)
                        owner.startTimeView?.setText(owner.time)
                        val instance2 = Calendar.getInstance()
                        instance2.set(owner.endDay, owner.endMinute - 1, owner.startHour, owner.startMinute, owner.endHour)
                        owner.dateValue = "DTEND:${DateFormat.format("yyyyMMdd'T'kkmmss", instance2)}\r\n"
                    }
                }
                owner.confirmDialog?.dismiss()
            }
        }
    }
}
