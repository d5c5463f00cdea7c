package com.cyveria.qrcode.activity

import android.content.Intent
import app.keys.FragmentInter
import permission.PermissionCallback

/**
 * Saving proceeds whether permission was just granted or already held. Only a fresh grant logs the
 * allow event, and a denial shows the storage dialog.
 */
class EditPermissionListener(val activity: EditActivity) : PermissionCallback, FragmentInter {
    override fun onGranted() {
        com.bumptech.glide.d_2.q()
            .logEventWithNetworkFlag("permission_storage_allow")
        activity.saveImg()
    }

    override fun onDenied(data: Intent) {
        activity.showStorageDialog()
        com.bumptech.glide.d_2.q()
            .logEventWithNetworkFlag("permission_storage_cancel")
    }

    override fun onAlreadyGranted() {
        activity.saveImg()
    }
}
