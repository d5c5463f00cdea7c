package com.cyveria.qrcode.activity

import android.text.TextUtils
import android.webkit.DownloadListener
import com.cyveria.qrcode.util.DialogBuilder
import dialog.DialogHelper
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
        // A null or empty URL shows no dialog and starts nothing.
        url.let {
            if (TextUtils.isEmpty(url)) {
                return
            }
        }

        // A null activity also shows nothing. The download starts only from OK. Cancel, close or
        // back-dismiss leave it alone, and openGo is true only after OK.
        activity?.run {
            var openGo = false
            val helper = DialogHelper(this)
            helper.setDescription(
                null,
                StringIds.web_open_other_download
            )
            helper.setPositiveButton(
                android.R.string.ok, {
                    openGo = true;
                    downloadFile(
                        url
                    )
                })
            helper.setNegativeButton(android.R.string.cancel, null)
            val builder = helper.target as DialogBuilder
            builder.cancelable = true
            builder.cancelListener = { val opened = openGo }
            builder.closeBtn = true
            builder.closeListener = { }
            builder.show()
        }
    }
}
