package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.content.Intent
import app.keys.FragmentInter
import permission.PermissionCallback

/**
 * Saving proceeds whether permission was just granted or already held. Only a fresh grant logs the
 * allow event, and a denial shows the storage dialog.
 */
class EditPermissionListener(val activity: EditActivity) : PermissionCallback, FragmentInter {
    override fun onGranted() {
        AdAnalytics.instance
            .logEventWithNetworkFlag("permission_storage_allow")
        activity.saveImg()
    }

    override fun onDenied(data: Intent) {
        activity.showStorageDialog()
        AdAnalytics.instance
            .logEventWithNetworkFlag("permission_storage_cancel")
    }

    override fun onAlreadyGranted() {
        activity.saveImg()
    }
}
