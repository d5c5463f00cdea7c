/*
 * Runs one of two actions on a SimpleInputForm, chosen by the kind given at construction. Kind 0
 * clears the form's input and logs a "close_click" event tagged with the form's type. Kind 1, and
 * every other kind, copies the paste button's text into the input, hides the paste button and copy
 * icon, and logs "fast_paste_click". Each action does nothing when a view it touches is null.
 */
package app.create;

import android.view.View;
import android.widget.TextView;

import app.analytics.AdAnalytics;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final SimpleInputForm target;

    public ActionClickListener2(SimpleInputForm simpleInputForm, int i) {
        this.kind = i;
        this.target = simpleInputForm;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                SimpleInputForm simpleInputForm = this.target;
                TextView textView = simpleInputForm.input;
                // When input is null the click is ignored and nothing is logged.
                if (textView != null) {
                    textView.setText("");
                    AdAnalytics analytics = AdAnalytics.instance;
                    // The form's type is sent as the "type" parameter, so close events can be
                    // split by form.
                    AdAnalytics.instance.logEventWithParam("close_click", "type", simpleInputForm.type);
                    return;
                }
                return;
            case 1:
                SimpleInputForm simpleInputForm2 = this.target;
                TextView textView2 = simpleInputForm2.input;
                // All three views must be present because this path writes the input and hides the
                // other two; if any is null, nothing changes and nothing is logged.
                if (textView2 != null && simpleInputForm2.pasteButton != null && simpleInputForm2.copyIcon != null) {
                    textView2.setText(simpleInputForm2.pasteButton.getText());
                    // GONE, so the paste button and copy icon stop taking layout space once used.
                    simpleInputForm2.pasteButton.setVisibility(View.GONE);
                    simpleInputForm2.copyIcon.setVisibility(View.GONE);
                    AdAnalytics analytics2 = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("fast_paste_click");
                    return;
                }
                return;
            // Any kind other than 0 and 1, such as 2 or -1, repeats the paste action of kind 1.
            default:
                SimpleInputForm simpleInputForm3 = this.target;
                TextView textView3 = simpleInputForm3.input;
                if (textView3 != null && simpleInputForm3.pasteButton != null && simpleInputForm3.copyIcon != null) {
                    textView3.setText(simpleInputForm3.pasteButton.getText());
                    simpleInputForm3.pasteButton.setVisibility(View.GONE);
                    simpleInputForm3.copyIcon.setVisibility(View.GONE);
                    AdAnalytics analytics3 = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("fast_paste_click");
                    return;
                }
                return;
        }
    }
}
