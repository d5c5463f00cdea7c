/*
 * Asks why the user cancels, using five reason rows, each paired with a radio button, and a submit
 * button that starts disabled. Row i and radio button i share list index i. Each row's
 * SelectionClickListener gets both lists and its index, so the pairing depends on the order of the
 * add calls. Submit is handled by SubsCancelClickListener(2, this), and the screen closes on event
 * 1020.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import android.view.View;
import android.widget.RadioButton;

import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.view.ToolbarView;
import events.EventMessage;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import java.util.ArrayList;

public class SubsCancelReasonActivity extends BaseActivity {
    /**
     * Nothing in this class sets it; it is left for the listeners that receive this activity.
     */
    public int selectedReason;
    /**
     * Kept in a field so that code given this activity can reach the button; initView disables it
     * first.
     */
    public View submitBtn;

    @Override
    public int getResID() {
        return LayoutIds.activity_subs_cancel_reason;
    }

    @Override
    public void initView(View contentView) {

        ToolbarView toolbar = (ToolbarView) findViewById(ViewIds.toolbar);
        toolbar.setWhiteStyle();
        toolbar.setOnToolbarClickListener(new SubsCancelReasonToolbarListener(this));

        View reason_1 = findViewById(ViewIds.subs_cancel_reason_1);
        View reason_2 = findViewById(ViewIds.subs_cancel_reason_2);
        View reason_3 = findViewById(ViewIds.subs_cancel_reason_3);
        View reason_4 = findViewById(ViewIds.subs_cancel_reason_4);
        View reason_5 = findViewById(ViewIds.subs_cancel_reason_5);

        RadioButton radioBtn_1 = (RadioButton) findViewById(ViewIds.subs_cancel_reason_1_radiobtn);
        RadioButton radioBtn_2 = (RadioButton) findViewById(ViewIds.subs_cancel_reason_2_radiobtn);
        RadioButton radioBtn_3 = (RadioButton) findViewById(ViewIds.subs_cancel_reason_3_radiobtn);
        RadioButton radioBtn_4 = (RadioButton) findViewById(ViewIds.subs_cancel_reason_4_radiobtn);
        RadioButton radioBtn_5 = (RadioButton) findViewById(ViewIds.subs_cancel_reason_5_radiobtn);

        ArrayList<View> reasonViews = new ArrayList<View>();
        reasonViews.add(reason_1);
        reasonViews.add(reason_2);
        reasonViews.add(reason_3);
        reasonViews.add(reason_4);
        reasonViews.add(reason_5);

        ArrayList<RadioButton> radioBtns = new ArrayList<RadioButton>();
        radioBtns.add(radioBtn_1);
        radioBtns.add(radioBtn_2);
        radioBtns.add(radioBtn_3);
        radioBtns.add(radioBtn_4);
        radioBtns.add(radioBtn_5);

        // Index i, from 0 to 4, names the reason for both the row and its radio button. Adding a
        // sixth reason needs a row and a button at the same position in both lists.
        for (int i = 0; i < reasonViews.size(); i++) {
            reasonViews.get(i).setOnClickListener(new SelectionClickListener(this, reasonViews, radioBtns, i, 0));
        }

        submitBtn = findViewById(ViewIds.subs_cancel_reason_btn);
        // No code in this class enables it again.
        submitBtn.setEnabled(false);
        submitBtn.setOnClickListener(new SubsCancelClickListener(2, this));

        AdAnalytics.instance.logEvent("subscription_cancel_q_show");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Code 1020 also closes SubsCancelConfirmActivity.
        if (msg.code == 1020) {
            finish();
        }
    }
}
