/*
 * Collects dialog settings in mutable fields, then build() turns them into a MaterialDialog, shows
 * it and returns it. Each show flag gates one part of the dialog. Every callback is a
 * DialogActionCallback holding this builder and an index that picks the handler.
 */
package com.cyveria.qrcode.util

import android.content.Context
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView

public class DialogBuilder {
    var context: Context? = null

    var showMessage: Boolean = false
    var message: String? = null

    var showTitle: Boolean = false
    var title: String? = null

    var showPositive: Boolean = false
    var positiveEnabled: Boolean = false
    var positiveText: String? = null
    var positiveCallback: DialogCallback? = null

    var showNegative: Boolean = false
    var negativeText: String? = null
    var negativeCallback: DialogCallback? = null

    var showDismiss: Boolean = false
    var dismissCallback: DialogHandler? = null

    var showClose: Boolean = false
    var closeCallback: DialogConsumer? = null

    var showCustomView: Boolean = false
    var customView: View? = null
    var wrapCustomView: Boolean = false

    /**
     * Returns null without a context or if any step throws, so callers must allow for no dialog;
     * on success the dialog is already showing.
     */
    fun build(): MaterialDialog? {
        if (context == null) {
            return null
        }
        try {
            var builder = MaterialDialog(context!!)
            if (showMessage) builder.title(text = message)
            if (showTitle) builder.message(text = title, applySettings = DialogActionCallback(this, 0))
            if (showCustomView) builder.customView(view = customView, scrollable = wrapCustomView)
            if (showPositive) {
                builder.positiveButton(text = positiveText, click = DialogActionCallback(this, 1))
                // Set after positiveButton so the action button exists; with positiveEnabled false
                // the button shows but cannot be pressed.
                builder.getActionButton(WhichButton.POSITIVE).isEnabled = positiveEnabled
            }
            if (showNegative) builder.negativeButton(text = negativeText, click = DialogActionCallback(this, 2))
            if (showDismiss) {
                val action = DialogActionCallback(this, 3)
                builder.onDismiss(action)
            }
            // The close callback runs when the dialog is shown, not when it closes, through index
            // 4.
            if (showClose) builder.onShow(DialogActionCallback(this, 4))
            // Always cancelable by back press and outside tap, whatever the flags say.
            builder.cancelOnTouchOutside(true)
            builder.cancelable(true)
            builder.show()
            return builder
        } catch (e: Exception) {
            return null
        }
    }


}
