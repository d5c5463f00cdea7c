/*
 * Dismisses the CustomDialog when its close control is clicked and does nothing on dismiss.
 */
package com.cyveria.qrcode.util

import com.cyveria.qrcode.view.CustomDialog

class DismissOnCloseAltListener : CustomDialog.OnDismissListener {
    override fun onCloseClicked(dialog: CustomDialog) {
        dialog.dismiss()
    }

    override fun onDismiss() {

    }
}
