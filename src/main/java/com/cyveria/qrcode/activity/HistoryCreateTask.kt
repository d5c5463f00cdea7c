/*
 * Performs one of two steps for HistoryCreateActivity, chosen by mode. Mode 0 reads history
 * entries of type 3 synchronously from the repository. If the activity isn't finishing, it posts a
 * TaskDispatcher carrying code 20 and that list onto the UI thread. Any other mode hides the
 * loading view and colours the status bar with the global shadow start colour.
 */
package com.cyveria.qrcode.activity

import com.cyveria.qrcode.App
import android.view.View
import androidx.core.content.ContextCompat
import com.cyveria.qrcode.model.HistoryRepositoryImpl
import com.cyveria.qrcode.util.CodeUtils
import database.AppDatabase
import app.dispatch.TaskDispatcher
import app.ids.ColorResources

class HistoryCreateTask(
    val activity: HistoryCreateActivity,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            // mode 0 loads the created history entries, any other mode hides the loading view
            0 -> {
                // The synchronous query blocks the thread that runs this task; only the finished
                // list is handed to runOnUiThread.
                val list = (AppDatabase.getInstance()
                    .historyRepository as HistoryRepositoryImpl)
                    .getByHistoryTypeSync(3)
                activity.run {
                    // A finishing activity gets no dispatch, so the loaded list is dropped.
                    if (this == null || isFinishing) return@run
                    runOnUiThread(
                        TaskDispatcher(
                            activity,
                            20,
                            list
                        )
                    )
                }
            }
            else -> {
                // This mode touches views directly, so it has to be run on the UI thread.
                activity.binding.loadingView.visibility = View.GONE
                val shadowColor = ContextCompat.getColor(
                    App.instance,
                    ColorResources.global_shadow_start
                )
                CodeUtils.setStatusBarColor2(activity, shadowColor)
            }
        }
    }
}
