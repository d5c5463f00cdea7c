/*
 * Routes a MaterialDialog callback to the DialogBuilder handler picked by index: 1 positive, 2
 * negative, 3 dismiss, other nonzero values close.
 */
package com.cyveria.qrcode.util

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.message.DialogMessageSettings

public class DialogActionCallback(private val builder: DialogBuilder, private val index: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (index) {
            // message settings are left at their defaults
            0 -> p1 as DialogMessageSettings
            // Callbacks are read from the builder when the event fires, so ones set after build()
            // still run; null ones are skipped.
            1 -> builder.positiveCallback?.onDialogAction(p1 as MaterialDialog)
            2 -> builder.negativeCallback?.onDialogAction(p1 as MaterialDialog)
            3 -> builder.dismissCallback?.handleDialog(p1 as MaterialDialog)
            else -> builder.closeCallback?.accept(p1 as MaterialDialog)
        }
    }

}
