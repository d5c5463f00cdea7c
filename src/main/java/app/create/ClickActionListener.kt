/*
 * Routes clicks for several screens through one View.OnClickListener, choosing the action by kind
 * and casting owner, argument and extra to whatever that action expects. Kind 0 reopens the
 * calendar date dialog of a CalendarForm. Kinds 1 and 2 and the fallback branch mark a permission
 * prompt as handled, close its dialog and open the app's system settings page. Kinds 4, 5 and 6
 * handle taps on favorite, scan history and create history rows: in selection mode they toggle the
 * row checkbox, and otherwise they store the chosen History in CodeUtils, start the matching
 * screen and log an analytics event. A cast that does not match the kind throws
 * ClassCastException.
 */
package app.create

import app.analytics.AdAnalytics
import app.ui.list.CreateHistoryAdapter
import app.ui.list.CreateHistoryViewHolder
import app.ui.list.FavTemplateAdapter
import app.ui.list.FavViewHolder
import app.ui.list.HistoryListAdapter
import app.ui.list.HistoryViewHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.cyveria.qrcode.activity.EditResultActivity
import com.cyveria.qrcode.activity.InputActivity
import com.cyveria.qrcode.activity.ScanCodeActivity
import com.cyveria.qrcode.activity.ScanResultActivity
import com.cyveria.qrcode.fragment.ScanFragment
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.ShareUtils
import com.cyveria.qrcode.App

// kind selects which click action this shared listener performs
class ClickActionListener(val owner: Any?, val argument: Any?, val extra: Any?, val kind: Int) : View.OnClickListener {

    /**
     * Argument order differs from the primary constructor: the activity becomes owner, the flag
     * array becomes argument and the dialog becomes extra, with kind fixed at 2.
     */
    constructor(grantedFlag: BooleanArray, dialog: MaterialDialog?, activity: Activity) : this(activity, grantedFlag, dialog, 2)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Expects owner as a CalendarForm, argument as a Context and extra as the Boolean
                // isStart flag.
                val cardForm = owner as CalendarForm
                // The confirmation dialog is closed before the date dialog is requested.
                if (cardForm.confirmDialog != null) {
                    cardForm.confirmDialog!!.dismiss()
                }
                CalendarForm.showCalendarDialog(cardForm, argument as Context, extra as Boolean)
            }
            1 -> {
                val scanActivity = owner as ScanCodeActivity
                val grantedFlag = argument as BooleanArray
                // The first element of the one-element array is set to true before the settings
                // screen opens, so the caller holding the same array can see the prompt was acted
                // on.
                grantedFlag[0] = true
                val dialog = extra as MaterialDialog?
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                // Opens the system App info page for this package, addressed by a "package" scheme
                // URI.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", scanActivity.packageName, null)
                scanActivity.startActivity(intent)
            }
            // Same steps as kind 1 but for any Activity; this is the branch the secondary
            // constructor selects.
            2 -> {
                val activity = owner as Activity
                val grantedFlag = argument as BooleanArray
                grantedFlag[0] = true
                val dialog = extra as MaterialDialog?
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
            4 -> {
                // Expects argument as the row's FavViewHolder and extra as its History.
                val adapter = owner as FavTemplateAdapter
                // With no listener attached, the click does nothing in either mode.
                val listener = adapter.listener
                if (listener != null) {
                    // In selection mode a tap only flips the checkbox instead of opening the item.
                    if (adapter.selectionMode) {
                        val holder = argument as FavViewHolder
                        holder.checkBox.isChecked = !holder.checkBox.isChecked
                        AdAnalytics.instance.logEvent("favorites_selected_delete")
                    } else {
                        val history = extra as History
                        val activity = listener.activity
                        // Skipped when the host activity is gone or finishing, so no screen is
                        // started from a closing activity.
                        if (activity != null && !activity.isFinishing) {
                            // The details are stored in CodeUtils before the start attempt, so
                            // they are in place whichever intent is used.
                            CodeUtils.defaultText = history.details
                            try {
                                val intent = Intent(App.instance, InputActivity::class.java)
                                intent.putExtra("code_bean_json", history.details)
                                intent.putExtra("from", activity.fromSource)
                                activity.startActivity(intent)
                            } catch (ignored: Exception) {
                                val intent = Intent(App.instance, InputActivity::class.java)
                                intent.putExtra("from", activity.fromSource)
                                activity.startActivity(intent)
                            }
                            AdAnalytics.instance.logEvent("favorites_click")
                        }
                    }
                }
            }
            5 -> {
                val adapter = owner as HistoryListAdapter
                val listener = adapter.scanListener
                if (listener != null) {
                    // Unlike kinds 4 and 6, toggling a row here logs no analytics event.
                    if (adapter.selectionMode) {
                        val holder = argument as HistoryViewHolder
                        holder.checkBox.isChecked = !holder.checkBox.isChecked
                    } else {
                        val history = extra as History
                        val activity = listener.activity
                        if (activity != null && !activity.isFinishing) {
                            // The History object itself is kept in CodeUtils.lastHistory, while
                            // the fallback intent carries only the "from" marker.
                            CodeUtils.lastHistory = history
                            try {
                                val intent = Intent(App.instance, ScanResultActivity::class.java)
                                intent.putExtra("history", history)
                                intent.putExtra("from", "history")
                                activity.startActivity(intent)
                            } catch (ignored: Exception) {
                                val intent = Intent(App.instance, ScanResultActivity::class.java)
                                intent.putExtra("from", "history")
                                activity.startActivity(intent)
                            }
                            AdAnalytics.instance.logEvent("scan_record_click")
                        }
                    }
                }
            }
            6 -> {
                val adapter = owner as CreateHistoryAdapter
                val listener = adapter.createListener
                if (listener != null) {
                    if (adapter.selectionMode) {
                        val holder = argument as CreateHistoryViewHolder
                        holder.checkBox.isChecked = !holder.checkBox.isChecked
                        AdAnalytics.instance.logEvent("create_history_selected_deleted")
                    } else {
                        val history = extra as History
                        val activity = listener.activity
                        if (activity != null && !activity.isFinishing) {
                            // A negative resultType sends the row to ScanCodeActivity with the
                            // whole History. Zero or above opens EditResultActivity with the type
                            // name, raw text, id and time.
                            if (history.resultType < 0) {
                                CodeUtils.lastHistory = history
                                try {
                                    val intent = Intent(activity, ScanCodeActivity::class.java)
                                    intent.putExtra("history", history)
                                    activity.startActivity(intent)
                                } catch (ignored: Exception) {
                                    activity.startActivity(Intent(App.instance, ScanCodeActivity::class.java))
                                }
                            } else {
                                CodeUtils.defaultText = history.details
                                try {
                                    val intent = Intent(activity, EditResultActivity::class.java)
                                    intent.putExtra("type", ShareUtils.getResultTypeName(history))
                                    intent.putExtra("text", history.rawText)
                                    intent.putExtra("history_id", history.id)
                                    intent.putExtra("history_time", history.time)
                                    intent.putExtra("from", activity.fromSource)
                                    intent.putExtra("code_bean_json", history.details)
                                    activity.startActivity(intent)
                                } catch (ignored: Exception) {
                                    val intent = Intent(activity, EditResultActivity::class.java)
                                    intent.putExtra("type", ShareUtils.getResultTypeName(history))
                                    intent.putExtra("text", history.rawText)
                                    intent.putExtra("history_id", history.id)
                                    intent.putExtra("history_time", history.time)
                                    intent.putExtra("from", activity.fromSource)
                                    activity.startActivity(intent)
                                }
                            }
                            // Logged whenever a row is opened in either branch, including when the
                            // start fell back.
                            AdAnalytics.instance.logEvent("create_history_click")
                        }
                    }
                }
            }
            else -> {
                // Reached for kind 3 and for any kind not listed above; owner must be a
                // ScanFragment.
                val scanFragment = owner as ScanFragment
                val grantedFlag = argument as BooleanArray
                grantedFlag[0] = true
                val dialog = extra as MaterialDialog?
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // The package name comes from the fragment's host activity, which must be attached
                // at this point, and the settings screen is started through the fragment.
                intent.data = Uri.fromParts("package", scanFragment.activity!!.packageName, null)
                scanFragment.startActivity(intent)
            }
        }
    }
}
