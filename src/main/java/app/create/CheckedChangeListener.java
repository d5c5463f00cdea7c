/*
 * Mirrors a compound button's checked state into the WifiForm's hidden flag, setting it true when
 * checked and false when unchecked.
 */
package app.create;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final WifiForm owner;

    public CheckedChangeListener(WifiForm wifiForm) {
        this.owner = wifiForm;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.hidden = isChecked;
    }
}
