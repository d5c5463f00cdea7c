/*
 * Forwards storage-permission callbacks to EditActivity. A grant or a ready state both call
 * saveImg, and a result callback shows the storage dialog; grants and cancels are logged to
 * analytics.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.content.Intent
import app.keys.FragmentInter
import callbacks.PermissionCallback

class EditPermissionListener(val activity: EditActivity) : PermissionCallback, FragmentInter {
    override fun onPermissionGranted() {
        AdAnalytics.instance
            .logEventWithNetWork("permission_storage_allow")
        activity.saveImg()
    }

    override fun onPermissionResult(data: Intent) {
        activity.showStorageDialog()
        AdAnalytics.instance
            .logEventWithNetWork("permission_storage_cancel")
    }

    override fun onPermissionReady() {
        activity.saveImg()
    }
}
