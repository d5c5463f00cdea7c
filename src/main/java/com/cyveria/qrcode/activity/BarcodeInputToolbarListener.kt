/*
 * Handles back and confirm taps on the barcode input toolbar, always reading the input holder
 * chosen by the activity's current inputType. Back finishes at once when nothing is typed and
 * otherwise asks through the exit dialog. Confirm turns valid input into a History record, stores
 * it in CodeUtils.lastHistory and opens ScanCodeActivity to show it.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.cyveria.qrcode.App
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.view.ToolbarView

/**
 * 功    能：条形码输入页的标题栏点击处理
 */
class BarcodeInputToolbarListener(private val activity: BarcodeInputActivity) :
    ToolbarView.OnToolbarClick {
    override fun onBackClicked(view: View?) {
        activity.apply {
            val inputHolder = mInputHolder[inputType]
            // A missing holder for the current type counts as empty, so back closes the screen
            // without a prompt.
            if (inputHolder == null || !inputHolder.hasContent()) {
                finish()
            } else {
                showExitDialog()
            }
        }

    }

    override fun onRightClicked(view: View?) {

        activity.apply {
            val inputHolder = mInputHolder[inputType]
            // Invalid or missing input makes the tap do nothing, not even log an event.
            if (inputHolder != null && inputHolder.isValid()) {
                if (view != null) {
                    val imm =
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0);
                }
                val contents = inputHolder.getText()

                val time = System.currentTimeMillis()
                // Maps the display name to a ZXing format; any name not listed here falls back to
                // EAN_8.
                val format = when (inputType) {
                    "EAN-8" -> BarcodeFormat.EAN_8
                    "EAN-13" -> BarcodeFormat.EAN_13
                    "UPC-A" -> BarcodeFormat.UPC_A
                    "UPC-E" -> BarcodeFormat.UPC_E
                    "ITF" -> BarcodeFormat.ITF
                    "Code 39" -> BarcodeFormat.CODE_39
                    "Codabar" -> BarcodeFormat.CODABAR
                    "Code 93" -> BarcodeFormat.CODE_93
                    "Code 128" -> BarcodeFormat.CODE_128
                    else -> BarcodeFormat.EAN_8
                }
                // The Result carries no raw bytes or result points, only the text, the format and
                // the current time copied into the History fields below.
                val result = Result(
                    contents,
                    null, null,
                    format, time
                )
                val history = History()
                history.rawText = result.text
                history.format = result.barcodeFormat.toString()
                history.time = result.timestamp
                CodeUtils.lastHistory = history
                try {
                    val intent = Intent(this, ScanCodeActivity::class.java)
                    intent.putExtra("history", history)
                    intent.putExtra("from", "barcodeInput")
                    startActivity(intent)
                } catch (e: Exception) {
                    // If the first launch throws, it retries from the application context without
                    // the history extra; CodeUtils.lastHistory was set just above, so the record
                    // is still held there.
                    val intent = Intent(App.instance, ScanCodeActivity::class.java)
                    intent.putExtra("from", "barcodeInput")
                    startActivity(intent)
                }
                AdAnalytics.instance.logEvent("bar_create_click")
            }

        }

    }
}
