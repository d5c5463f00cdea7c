/*
 * Copies an edit field's text into a WifiForm after each change. Kind 0 stores the SSID and then
 * calls the form's refresh, while any other kind stores the password without refreshing. The
 * before- and on-change callbacks and the private helpers have empty bodies.
 */
package app.create;

import android.text.Editable;
import android.text.TextWatcher;

public final class WifiFieldWatcher implements TextWatcher {
    public final int kind;
    public final WifiForm owner;

    public WifiFieldWatcher(WifiForm wifiForm, int i) {
        this.kind = i;
        this.owner = wifiForm;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // A null Editable leaves the SSID unchanged and skips the refresh.
                if (editable != null) {
                    String obj = editable.toString();
                    WifiForm wifiForm = this.owner;
                    wifiForm.ssid = obj;
                    // The SSID is stored first, so refresh runs against the new value.
                    wifiForm.refresh();
                    return;
                }
                return;
            default:
                // Unlike the SSID path, no refresh follows a password change; any kind other than
                // 0 takes this path.
                if (editable != null) {
                    this.owner.password = editable.toString();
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
