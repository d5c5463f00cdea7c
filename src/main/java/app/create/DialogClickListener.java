/*
 * Handles clicks for a CalendarForm's date dialog according to the what code: 0 dismisses the
 * form's open dialog if there is one, 1 opens the calendar dialog for the start day, and any other
 * code opens it for the end day, using the clicked view's context.
 */
package app.create;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {

    public final int what;
    public final CalendarForm owner;

    public DialogClickListener(CalendarForm o, int w) {
        this.what = w;
        this.owner = o;
    }

    @Override
    public void onClick(View v) {
        switch (what) {
            case 0: {
                if (owner.dialog != null) {
                    owner.dialog.dismiss();
                }
                break;
            }
            case 1: {
                CalendarForm.showCalendarDialog(owner, v.getContext(), Boolean.TRUE);
                break;
            }
            default: {
                CalendarForm.showCalendarDialog(owner, v.getContext(), Boolean.FALSE);
                break;
            }

        }
    }
}
