/*
 * Intercepts a WebView download in ScanWebActivity and shows a confirmation dialog instead of
 * downloading at once. The dialog is assembled through a MultiTypeHolder whose target is the
 * DialogBuilder. OK sets the local openGo flag and calls downloadFile with the URL, cancel has no
 * callback, and dismiss and close buttons are enabled.
 */
package com.cyveria.qrcode.activity

import android.text.TextUtils
import android.webkit.DownloadListener
import app.wrapper2.MultiTypeHolder
import com.cyveria.qrcode.util.DialogBuilder
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogConsumer
import com.cyveria.qrcode.util.DialogHandler
import app.ids.StringIds

class ScanWebDownloadListener constructor(
    private val activity: ScanWebActivity?
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        url.let {
            // Empty or null URLs return before any dialog is built.
            if (TextUtils.isEmpty(url)) {
                return
            }
        }

        // A null activity also ends the call with no dialog.
        activity?.run {
            var openGo = false
            val helper = MultiTypeHolder(this)
            helper.setDescription(
                null,
                StringIds.web_open_other_download
            )
            helper.setButton(
                android.R.string.ok, null, true, DialogCallback {
                    // The dismiss handler captures this same local variable, so it sees true only
                    // after OK was pressed.
                    openGo = true;
                    downloadFile(
                        url!!
                    )
                })
            helper.setAction(android.R.string.cancel, null, null)
            val builder = helper.target as DialogBuilder
            builder.showDismiss = true
            builder.dismissCallback = DialogHandler { val opened = openGo }
            builder.showClose = true
            builder.closeCallback = DialogConsumer { }
            builder.build()
        }
    }
}
