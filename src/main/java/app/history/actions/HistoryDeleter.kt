/*
 * Runs the confirmed removal of selected history or favourite entries. showDeleteDialog builds the
 * confirmation dialog, and its delete button holds a CameraConfigurator in its dialog role, which
 * starts a HistoryUpdateTask. That task calls back into deleteImages for entries whose images are
 * to be removed. The dismiss side goes to a ResourceWrapper that shares the same success flag.
 */
package app.history.actions

import app.analytics.AdAnalytics
import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.cyveria.qrcode.activity.ActivityActionListener
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogBuilder
import app.holder.ResourceWrapper
import app.ids.StringIds
import app.wrapper2.MultiTypeHolder
import kotlin.jvm.internal.Ref

object HistoryDeleter {
    /**
     * Parses the stored JSON details into a CodeBean and deletes each of the frame cover, logo and
     * foreground URIs that is present; empty details do nothing, and a missing part skips only
     * that image.
     */
    fun deleteImages(history: History) {
        if (!TextUtils.isEmpty(history.details)) {
            val codeBean =
                Gson().fromJson(history.details, CodeBean::class.java)
            if (!TextUtils.isEmpty(codeBean.frame?.cover)) {
                CodeUtils.deleteUri(Uri.parse(codeBean.frame?.cover))
            }
            if (!TextUtils.isEmpty(codeBean.logo?.picName)) {
                CodeUtils.deleteUri(Uri.parse(codeBean.logo?.picName))
            }
            if (!TextUtils.isEmpty(codeBean.foreground?.picName)) {
                CodeUtils.deleteUri(Uri.parse(codeBean.foreground?.picName))
            }
        }
    }

    /**
     * Mode 0 removes from history and mode 1 from favourites; any other mode leaves dialogRes at
     * 0, and an empty list shows a toast instead of a dialog.
     */
    fun showDeleteDialog(
        activity: BaseActivity,
        mode: Int,
        histories: List<History>,
        listener: ActivityActionListener
    ) {
        if (histories.isEmpty()) {
            CodeUtils.showToast(StringIds.toast_no_selected)
            return
        }

        var dialogRes = 0
        if (mode == 0) {
            dialogRes = StringIds.dialog_history_delete

            try {
                // Only the first entry's type picks the analytics event, and any failure here is
                // ignored so the dialog still opens.
                if (histories[0].historyType == 3) {
                    AdAnalytics.instance.logEvent("create_history_remove_show")
                }
            } catch (ex: Exception) {
            }
        } else if (mode == 1) {
            dialogRes = StringIds.dialog_fav_delete
            AdAnalytics.instance.logEvent("favorites_remove_show")
        }

        // The same flag object goes to both the delete action and the dismiss listener, so the
        // listener can see whether the task started.
        val success = Ref.BooleanRef()
        val dialogHolder = MultiTypeHolder(activity)
        dialogHolder.setDescription(null, dialogRes)
        dialogHolder.setButton(
            StringIds.dialog_delete,
            null,
            true,
            CameraConfigurator(success, mode, histories, activity, this, listener)
        )
        dialogHolder.setAction(StringIds.button_cancel, null, null)
        val dismissListener = ResourceWrapper(success, mode, histories, 8)
        val dialogBuilder = dialogHolder.target as DialogBuilder
        dialogBuilder.showDismiss = true
        dialogBuilder.dismissCallback = dismissListener
        dialogBuilder.build()
    }
}
