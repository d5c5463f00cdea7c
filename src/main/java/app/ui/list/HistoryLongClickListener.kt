/*
 * Shows the template_action popup menu for one history item on a long press, passing MenuCallback
 * the adapter listener's activity, the number 3 and that item, and logs favorite_press_show.
 */
package app.ui.list

import android.view.View
import app.analytics.AdAnalytics
import app.ids.ViewIds2
import com.amazon.aps.ads.MenuCallback
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.PopupMenuHelper

class HistoryLongClickListener(
    val holder: FavTemplateAdapter,
    val history: History
) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val randomListener = holder.listener
        if (randomListener != null) {
            PopupMenuHelper.showPopupMenu(
                view.context,
                view,
                ViewIds2.template_action,
                MenuCallback(randomListener.activity, 3, history)
            )
            // Reads the shared instance; the result is not used.
            AdAnalytics.instance
            AdAnalytics.instance.logEvent("favorite_press_show")
        }
        // Returns true whether or not a menu was shown, so the long press is always consumed.
        return true
    }
}
