package com.amazon.aps.ads

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import app.ids.ViewIds
import com.cyveria.qrcode.activity.FavTemplateActivity
import com.cyveria.qrcode.activity.HistoryCreateActivity
import com.cyveria.qrcode.activity.HistoryScanActivity
import com.cyveria.qrcode.model.History

/**
 * Item listener of a history row's popup menu (PopupMenuHelper.showPopupMenu). kind names the
 * screen and its menu: 3 a favourite template (FavTemplateActivity, template_action), 4 a created
 * record (HistoryCreateActivity, create_history_action[_bar]), 5 a scanned record
 * (HistoryScanActivity, scan_history_action). Share sends the record's text; delete asks the
 * screen to delete the record (its confirm dialog).
 */
class MenuCallback(
    val activity: FragmentActivity,
    val kind: Int,
    val history: History
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (activity.isFinishing) {
            return true
        }
        when (item.itemId) {
            ViewIds.item_share -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, history.rawText ?: history.display)
                activity.startActivity(Intent.createChooser(intent, item.title))
            }
            ViewIds.item_delete -> {
                when (kind) {
                    3 -> (activity as FavTemplateActivity).delete(listOf(history))
                    4 -> (activity as HistoryCreateActivity).delete(listOf(history))
                    5 -> (activity as HistoryScanActivity).delete(listOf(history))
                }
            }
        }
        return true
    }
}
