/*
 * Handles the editor toolbar's back and save buttons for EditActivity, and both first hide the
 * soft keyboard for the clicked view's window. Back does one of three things: it returns to tab 0
 * and restores originalBean while showFragment is hidden, asks before exiting when there are
 * unsaved changes, or finishes. Save logs whether anything changed, adds a fromOut-suffixed event
 * when fromOut is set, and then hands off to the storage-permission check.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cyveria.qrcode.view.ToolbarView

class EditToolbarListener(val activity: EditActivity) : ToolbarView.OnToolbarClick {
    override fun onBackClicked(v: View?) {
        v?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.hideSoftInputFromWindow(it.windowToken, 0)
        }
        activity.run {
            when {
                // This is checked before hasChanges, so while showFragment is hidden a back press
                // only reverts to tab 0 and the original code data, with no exit or prompt.
                showFragment!!.isHidden -> {
                    switchTab(0)
                    codeBean.copy(originalBean)
                    binding.codeEdit.setCodeData(originalBean)
                }
                hasChanges -> {
                    showExitDialog()
                }
                else -> finish()
            }
        }
    }

    override fun onRightClicked(v: View?) {
        v?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.hideSoftInputFromWindow(it.windowToken, 0)
        }
        if (activity.hasChanges) {
            AdAnalytics.instance.logEvent("edit_change_save")
            // Example: with fromOut "x", edit_change_save and edit_change_save_x are both logged;
            // an empty or null fromOut logs only the first.
            if (!TextUtils.isEmpty(activity.fromOut)) {
                AdAnalytics.instance.logEvent("edit_change_save_" + activity.fromOut)
            }
        } else {
            AdAnalytics.instance.logEvent("edit_direct_save")
            if (!TextUtils.isEmpty(activity.fromOut)) {
                AdAnalytics.instance
                    .logEvent("edit_direct_save_" + activity.fromOut)
            }
        }
        // The permission check runs after logging in both branches, whether or not anything was
        // edited.
        activity.checkSaveStoragePermission()
    }
}
