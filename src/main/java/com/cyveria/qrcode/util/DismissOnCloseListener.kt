/*
 * Closes the CustomDialog on a close click; the dismiss event itself is ignored.
 */
package com.cyveria.qrcode.util

import com.cyveria.qrcode.view.CustomDialog

public class DismissOnCloseListener : CustomDialog.OnDismissListener {
    override fun onCloseClicked(dialog: CustomDialog) {
        dialog.dismiss()
    }

    override fun onDismiss() {

    }
}
