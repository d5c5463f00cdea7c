package app.create;

import android.view.View;

/**
 * Kind 0 selects "WPA", kind 1 "WEP" and any other kind "nopass", and highlights that type's
 * button by WifiForm.updateSecurityButtons' index (3 WPA, 2 WEP, 1 nopass). Each index must stay
 * paired with its string.
 */
public final class SecurityTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final WifiForm target;

    public SecurityTypeClickListener(WifiForm wifiForm, int i) {
        this.kind = i;
        this.target = wifiForm;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                WifiForm wifiForm = this.target;
                WifiForm.updateSecurityButtons(wifiForm, 3);
                wifiForm.securityType = "WPA";
                return;
            case 1:
                WifiForm wifiForm2 = this.target;
                WifiForm.updateSecurityButtons(wifiForm2, 2);
                wifiForm2.securityType = "WEP";
                return;
            default:
                WifiForm wifiForm3 = this.target;
                WifiForm.updateSecurityButtons(wifiForm3, 1);
                wifiForm3.securityType = "nopass";
                return;
        }
    }
}
