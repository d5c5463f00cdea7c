/*
 * Shows a popup menu inflated from the given menu resource under anchor, reporting item clicks to
 * listener.
 */
package com.cyveria.qrcode.util

import android.content.Context
import android.view.View

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu

import java.util.Locale

public object PopupMenuHelper {
    fun showPopupMenu(context: Context, anchor: View, menu: Int, listener: PopupMenu.OnMenuItemClickListener) {
        val popupMenu = PopupMenu(context, anchor)
        popupMenu.menuInflater.inflate(menu, popupMenu.menu)
        val locale = Locale.getDefault().language
        // Menu icons are forced visible except when the device language is Urdu, Arabic or
        // Persian; the setter exists only on MenuBuilder, hence the type check.
        if (!"ur".equals(locale) && !"ar".equals(locale) && !"fa".equals(locale)) {
            val menu = popupMenu.menu
            if (menu is MenuBuilder) {
                menu.setOptionalIconsVisible(true)
            }
        }
        popupMenu.setOnMenuItemClickListener(listener)
        popupMenu.setOnDismissListener(null)
        popupMenu.show()
    }
}
