/*
 * Copies an edit field's text into a SmsEmailForm after every change and then calls the form's
 * refresh. Kind 0 writes the form's value, and any other kind writes its subject. Only
 * afterTextChanged acts; the before- and on-change callbacks and the private helpers have empty
 * bodies.
 */
package app.create;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextInputWatcher implements TextWatcher {
    public final int kind;
    public final SmsEmailForm owner;

    public TextInputWatcher(SmsEmailForm smsEmailForm, int i) {
        this.kind = i;
        this.owner = smsEmailForm;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // A null Editable leaves the field unchanged and skips the refresh.
                if (editable != null) {
                    String obj = editable.toString();
                    SmsEmailForm smsEmailForm = this.owner;
                    smsEmailForm.value = obj;
                    // The field is stored before refresh is called, so the form already holds the
                    // new text when refresh runs.
                    smsEmailForm.refresh();
                    return;
                }
                return;
            // Every kind other than 0 goes to subject, so kind 1 and kind 5 behave the same.
            default:
                if (editable != null) {
                    String obj2 = editable.toString();
                    SmsEmailForm smsEmailForm2 = this.owner;
                    smsEmailForm2.subject = obj2;
                    smsEmailForm2.refresh();
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
            default:
        }
    }

    private final void onEditChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onEditEnd(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onEditFinish(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onEditStart(int i, int i2, int i3, CharSequence charSequence) {
    }
}
