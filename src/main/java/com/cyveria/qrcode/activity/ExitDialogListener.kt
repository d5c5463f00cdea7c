/*
 * Records an exit-dialog choice in a one-element BooleanArray and, when the dialog is handled,
 * logs that choice for mode 2.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogHandler
import com.afollestad.materialdialogs.MaterialDialog

class ExitDialogListener
constructor(private val mArray: BooleanArray, private val mode: Int) :

    DialogHandler, DialogCallback {
    // Every mode sets the first slot to true, and handleDialog reads that same slot afterwards.
    override fun onDialogAction(dialog: MaterialDialog) {
        when (mode) {
            1 -> {
                mArray[0] = true
            }
            else -> {
                mArray[0] = true
            }

        }

    }


    override fun handleDialog(dialog: MaterialDialog) {
        when (mode) {
            0 -> {
                if (!mArray[0]) {

                }
            }
            1 -> {

            }
            2 -> {
                // An untouched flag is logged as quit and a set flag as cancel.
                if (!mArray[0]) {
                    AdAnalytics.instance.logEvent("home_inside_input_exit_win_quit")
                } else {
                    AdAnalytics.instance.logEvent("home_inside_input_exit_win_cancel")
                }
            }

        }

    }
}
