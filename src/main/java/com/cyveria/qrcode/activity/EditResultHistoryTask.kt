/*
 * Runs one database step for EditResultActivity, chosen by mode. Mode 0 inserts the activity's
 * history entry when needInsert is set and history exists, then posts 1005 through IntPrefs. Any
 * other mode sets favType to 1 on an existing entry, updates its row and posts 1007. Both paths
 * wait on the repository call with blockingGet, so they block the calling thread until the
 * database call finishes.
 */
package com.cyveria.qrcode.activity

import com.cyveria.qrcode.model.HistoryRepositoryImpl
import database.AppDatabase
import prefs.IntPrefs

class EditResultHistoryTask(
    val activity: EditResultActivity, val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            // mode 0 stores the history entry, any other mode marks it as favourite
            0 -> {
                activity.run {
                    if (needInsert && history != null) {
                        val historyId = ((AppDatabase.getInstance().historyRepository as HistoryRepositoryImpl)
                            .insert(history!!)
                            .blockingGet() as Long)
                        // Writing the generated row id back onto the same history object lets a
                        // later update of that object refer to the inserted row.
                        history!!.id = historyId
                        IntPrefs.post(1005)
                    }
                }
            }
            else -> {
                activity.run {
                    if (history != null) {
                        history!!.favType = 1
                        val count = ((AppDatabase.getInstance().historyRepository as HistoryRepositoryImpl)
                            .update(history!!)
                            .blockingGet() as Int)
                        IntPrefs.post(1007)
                    }
                }
            }
        }
    }
}
