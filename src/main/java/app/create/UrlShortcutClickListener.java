package app.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.analytics.AdAnalytics;

public final class UrlShortcutClickListener implements View.OnClickListener {
    public final int kind;
    public final TextForm target;

    public UrlShortcutClickListener(TextForm textForm, int i) {
        this.kind = i;
        this.target = textForm;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                TextForm textForm = this.target;
                EditText editText = textForm.textInput;
                if (editText != null) {
                    editText.getText().replace(textForm.textInput.getSelectionStart(), textForm.textInput.getSelectionEnd(), "http://");
                    EditText editText2 = textForm.textInput;
                    // Collapses any selection to its end, so no range stays selected after the
                    // insert.
                    editText2.setSelection(editText2.getSelectionEnd());
                    AdAnalytics analytics = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("website_http_click");
                    return;
                }
                return;
            case 1:
                TextForm textForm2 = this.target;
                EditText editText3 = textForm2.textInput;
                if (editText3 != null) {
                    // The same replace-then-collapse steps as kind 0; only the fragment and the
                    // event name differ.
                    editText3.getText().replace(textForm2.textInput.getSelectionStart(), textForm2.textInput.getSelectionEnd(), "https://");
                    EditText editText4 = textForm2.textInput;
                    editText4.setSelection(editText4.getSelectionEnd());
                    AdAnalytics analytics2 = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("website_https_click");
                    return;
                }
                return;
            case 2:
                TextForm textForm3 = this.target;
                EditText editText5 = textForm3.textInput;
                if (editText5 != null) {
                    editText5.getText().replace(textForm3.textInput.getSelectionStart(), textForm3.textInput.getSelectionEnd(), "www.");
                    EditText editText6 = textForm3.textInput;
                    editText6.setSelection(editText6.getSelectionEnd());
                    AdAnalytics analytics3 = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("website_www_click");
                    return;
                }
                return;
            case 3:
                TextForm textForm4 = this.target;
                EditText editText7 = textForm4.textInput;
                if (editText7 != null) {
                    // ".com" is inserted where the cursor is, not forced onto the end of the text,
                    // so typing "site" and tapping gives "site.com" only if the cursor is at the
                    // end.
                    editText7.getText().replace(textForm4.textInput.getSelectionStart(), textForm4.textInput.getSelectionEnd(), ".com");
                    EditText editText8 = textForm4.textInput;
                    editText8.setSelection(editText8.getSelectionEnd());
                    AdAnalytics analytics4 = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("website_com_click");
                    return;
                }
                return;
            // Any kind above 3, or a negative kind, clears the whole input and logs nothing.
            default:
                TextView textView = this.target.textInput;
                if (textView != null) {
                    textView.setText("");
                    return;
                }
                return;
        }
    }
}
