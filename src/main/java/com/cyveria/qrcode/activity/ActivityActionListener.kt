/*
 * Routes dialog, permission, rating-prompt and toolbar-state callbacks to one activity, choosing
 * behaviour by casting target to the type each callback expects. For the permission callbacks,
 * mode 2 means an EditResultActivity target and any other mode means an
 * EditResultSelectPicActivity target. A listener therefore has to be built with a target whose
 * type matches the callbacks it will actually receive. A mismatch throws ClassCastException when
 * the callback runs.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.content.Intent
import callbacks.PermissionCallback
import com.cyveria.qrcode.App
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogHandler
import com.afollestad.materialdialogs.MaterialDialog
import app.create.BooleanCallback
import kotlin.jvm.internal.Ref
import rating.RateUsListener

class ActivityActionListener(
    val mode: Int,
    val target: Any
) : BooleanCallback, DialogHandler, PermissionCallback,
    RateUsListener {
    override fun handleDialog(dialog: MaterialDialog) {

        // Here target must be a Ref.BooleanRef, and the event is logged only while its element is
        // still false.
        val callBackTarget = target as Ref.BooleanRef
        if (!callBackTarget.element) {
            AdAnalytics.instance.logEvent("edit_change_back_not_quit")
        }

    }

    /**
     * Enables or disables the right toolbar button of a BarcodeInputActivity target; a null
     * toolbar is skipped.
     */
    override fun onStateChanged(enable: Boolean) {
        (target as BarcodeInputActivity).toolbar?.setToolbarRightBtnEnable(enable)


    }


    override fun onRateUsFourStart() {
        (target as SettingActivity).showFeedbackDialog()
    }

    override fun onRateUsOneStart() {
        (target as SettingActivity).showFeedbackDialog()

    }

    override fun onRateUsThreeStart() {
        (target as SettingActivity).showFeedbackDialog()

    }


    override fun onRateUsShown() {
    }

    override fun onRateUsLater() {

    }

    override fun onRateUsTwoStart() {
        (target as SettingActivity).showFeedbackDialog()

    }

    override fun onRateUsFiveStart() {
        // Five stars open the store page for this app's own package, while one to four stars show
        // the feedback dialog instead.
        CodeUtils.openAppStore(
            target as SettingActivity,
            App.instance.getPackageName()
        )

    }


    override fun onPermissionResult(data: Intent) {
        when (mode) {
            2 -> {
                (target as EditResultActivity).apply {
                    // The deny flag is reset before the storage dialog is shown again.
                    this.saveDenyClicked = false
                    this.showStorageDialog()

                }
                AdAnalytics.instance.logEvent("permission_storage_cancel")
            }
            else -> {
                (target as EditResultSelectPicActivity).apply {
                    this.showStorageDialog(this)

                }
                AdAnalytics.instance.logEvent("permission_storage_cancel")
            }
        }

    }

    override fun onPermissionGranted() {
        when (mode) {
            2 -> {
                AdAnalytics.instance.logEvent("permission_storage_allow")
                (target as EditResultActivity).saveUri()

            }
            else -> {
                AdAnalytics.instance.logEvent("permission_storage_allow")
                (target as EditResultSelectPicActivity).saveImg()
            }
        }
    }

    /**
     * This saves the same way as onPermissionGranted but logs no event.
     */
    override fun onPermissionReady() {
        when (mode) {
            2 -> {
                (target as EditResultActivity).saveUri()
            }
            else -> {
                (target as EditResultSelectPicActivity).saveImg()
            }
        }
    }
}
