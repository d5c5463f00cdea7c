package com.cyveria.qrcode.activity

import android.content.Intent
import android.view.View
import app.analytics.AdAnalytics
import callbacks.PermissionCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogHandler
import kotlin.jvm.internal.Ref
import prefs.IntPrefs

/**
 * The dialog and permission callbacks of several screens, picked by kind; target is the screen and
 * arg the value the callback works on:
 * - 14 BarcodeInputActivity, 21 InputActivity: the exit-dialog "exit" action (arg: the flag array
 *   the dialog's other listeners share, cleared to mark the exit) finishes the screen;
 * - 15 EditActivity: the exit-dialog "quit" action (arg: the quit flag) finishes the editor;
 * - 16 EditActivity, 17 EditResultActivity, 18 EditResultSelectPicActivity, 20
 *   EditResultShowPicActivity: the storage dialog was dismissed (arg: the "allow tapped" flag);
 * - 19 EditResultShowPicActivity (arg: the package to share to), 22 ScanCodeActivity (arg: the
 *   tapped button): the storage permission outcome.
 */
class DialogActionDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val arg: Any?
) : DialogCallback, DialogHandler, PermissionCallback {

    override fun onDialogAction(dialog: MaterialDialog) {
        when (kind) {
            14, 21 -> {
                (arg as BooleanArray)[0] = false
                (target as android.app.Activity).finish()
            }
            15 -> {
                val activity = target as EditActivity
                (arg as Ref.BooleanRef).element = true
                activity.finish()
                // As on back: the code counts as done only if a save was attempted.
                if (activity.edited) {
                    IntPrefs.post(1016)
                }
            }
        }
    }

    override fun handleDialog(dialog: MaterialDialog) {
        when (kind) {
            17 -> (target as EditResultActivity).saveDenyClicked = !(arg as BooleanArray)[0]
            20 -> (target as EditResultShowPicActivity).saveDenyClicked = !(arg as BooleanArray)[0]
        }
    }

    override fun onPermissionReady() {
        when (kind) {
            19 -> (target as EditResultShowPicActivity).shareImg(arg as String)
            22 -> ScanCodeActivity.onStoragePermissionGranted(target as ScanCodeActivity, arg as View)
        }
    }

    override fun onPermissionGranted() {
        AdAnalytics.instance.logEvent("permission_storage_allow")
        onPermissionReady()
    }

    override fun onPermissionResult(data: Intent) {
        AdAnalytics.instance.logEvent("permission_storage_cancel")
        if (kind == 19) {
            (target as EditResultShowPicActivity).showStorageDialog()
        }
    }
}
