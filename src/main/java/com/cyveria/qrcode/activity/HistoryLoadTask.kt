package com.cyveria.qrcode.activity

import app.dispatch.TaskDispatcher
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.model.HistoryRepositoryImpl
import database.AppDatabase

/**
 * Reads a list off the UI thread and hands it to the screen through TaskDispatcher: kind 28 the
 * favourites (created codes marked favourite, also those already removed from the created history,
 * newest first) for FavTemplateActivity (dispatcher kind 18), any other kind the scan history for
 * HistoryScanActivity (dispatcher kind 21).
 */
class HistoryLoadTask(
    val activity: BaseActivity,
    val kind: Int
) : Runnable {

    override fun run() {
        val repository = AppDatabase.getInstance().historyRepository as HistoryRepositoryImpl
        if (kind == 28) {
            val list = ArrayList<History>()
            list.addAll(repository.getByHistoryTypeAndFavTypeSync(3, 1))
            list.addAll(repository.getByHistoryTypeAndFavTypeSync(2, 1))
            list.sortByDescending { it.time }
            if (activity.isFinishing) return
            activity.runOnUiThread(TaskDispatcher(activity, 18, list))
        } else {
            val list = repository.getScanSync()
            if (activity.isFinishing) return
            activity.runOnUiThread(TaskDispatcher(activity, 21, list))
        }
    }
}
