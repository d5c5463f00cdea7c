/*
 * Applies a confirmed deletion on a worker thread. Each entry is marked as removed from history
 * (mode 0) or from favourites (mode 1), and its images are deleted depending on its other type
 * field. All entries are then saved in one blocking repository update. Finally a TaskRunnable with
 * the outcome flag and the dialog is posted to the UI thread, unless the activity is finishing.
 */
package app.history.actions

import app.tasks.TaskRunnable
import com.cyveria.qrcode.activity.ActivityActionListener
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.model.HistoryRepositoryImpl
import database.AppDatabase
import kotlin.jvm.internal.Ref
import com.afollestad.materialdialogs.MaterialDialog

class HistoryUpdateTask(
    val success: Ref.BooleanRef,
    val mode: Int,
    val histories: List<History>,
    val activity: BaseActivity,
    val deleter: HistoryDeleter,
    val listener: ActivityActionListener,
    val progress: MaterialDialog
) : Runnable {

    override fun run() {
        // Set before any work, so the shared flag is true even when the update later fails.
        success.element = true
        val safeDelete = Ref.BooleanRef()
        safeDelete.element = true
        try {
            // Mode 0 maps historyType 1 to 0 and 3 to 2 and leaves other values; images are
            // deleted only when favType is 0, and an image failure skips just that entry.
            if (mode == 0) {
                for (history in histories) {
                    if (history.historyType == 1) {
                        history.historyType = 0
                    } else if (history.historyType == 3) {
                        history.historyType = 2
                    }
                    try {
                    if (history.favType == 0) {
                        deleter.deleteImages(history)
                    }
                    } catch (e: Exception) {
                    }
                }
            } else if (mode == 1) {
                // Mode 1 clears favType and deletes images only when historyType is 0 or 2.
                for (history in histories) {
                    history.favType = 0
                    try {
                        if (history.historyType == 0 || history.historyType == 2) {
                            deleter.deleteImages(history)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            (AppDatabase.getInstance().historyRepository as HistoryRepositoryImpl).update(histories).blockingGet()
        } catch (e: Exception) {
            safeDelete.element = false
        }
        // The result is posted only while the activity is alive; safeDelete carries the outcome to
        // TaskRunnable.
        if (!activity.isFinishing) {
            activity.runOnUiThread(
                TaskRunnable(
                    12,
                    listener,
                    progress,
                    safeDelete,
                    false
                )
            )
        }
    }
}
