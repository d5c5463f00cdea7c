/*
 * Handles the input screen's toolbar. Back looks up the form for the current input type, asks
 * before leaving if it has content, and finishes otherwise. The right button, once the form is
 * valid, hides the keyboard and opens EditActivity with the entered text. The design JSON is
 * passed both through CodeUtils.defaultText and as an intent extra.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cyveria.qrcode.App
import com.cyveria.qrcode.view.ToolbarView
import com.cyveria.qrcode.util.CodeUtils

class InputToolbarListener(val activity: InputActivity) : ToolbarView.OnToolbarClick {

    override fun onBackClicked(view: View?) {
        AdAnalytics.instance.logEventWithParam("input_back", "type", activity.inputType)

        val contentForm = activity.mInputHolder.get(activity.inputType)
        // A missing form, or one without content, finishes at once with no exit dialog.
        if (contentForm != null && contentForm.hasContent()) {
            activity.showExitDialog()
        } else {
            activity.finish()
        }
    }

    override fun onRightClicked(view: View?) {
        val contentForm = activity.mInputHolder.get(activity.inputType)
        // Nothing happens when the form is missing or invalid, so the user stays on the input
        // screen.
        if (contentForm != null && contentForm.isValid()) {

            if (view != null) {
                // The keyboard is closed through the clicked view's window token; a null view
                // skips this step.
                val inputMethodManager =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }

            val text: String = contentForm.getText()
            CodeUtils.defaultText = activity.codeBeanJson
            try {
                val intent = Intent(App.instance, EditActivity::class.java)
                intent.putExtra("type", activity.inputType)
                intent.putExtra("text", text)
                intent.putExtra("from", activity.fromPage)
                intent.putExtra("code_bean_json", activity.codeBeanJson)
                activity.startActivity(intent)
            } catch (ex: Exception) {
                val intent = Intent(App.instance, EditActivity::class.java)
                intent.putExtra("type", activity.inputType)
                intent.putExtra("text", text)
                intent.putExtra("from", activity.fromPage)
                activity.startActivity(intent)
            }

            AdAnalytics.instance.logEventWithParam("home_inside_create_click", "type", activity.inputType)
            // PostEventTask with code 4 is run two seconds later on the app's main handler.
            App.instance.mainHandler.postDelayed(events.PostEventTask(4), 2000)
        }

    }

}
