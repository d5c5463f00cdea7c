/*
 * Confirmation screen for cancelling a subscription, showing a title with its keyword in red and a
 * keep button and a cancel button. Keep gets HomeActionListener(1) and cancel gets
 * SubsCancelClickListener(1, this). The screen logs that it was shown and closes when an event
 * with code 1020 arrives.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.view.ToolbarView;
import androidx.core.content.ContextCompat;
import events.EventMessage;
import app.ids.ColorResources;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

public class SubsCancelConfirmActivity extends BaseActivity {

    @Override
    public int getResID() {
        return LayoutIds.activity_subs_cancel_confirm;
    }

    @Override
    public void initView(View contentView) {

        ToolbarView toolbar = (ToolbarView) findViewById(ViewIds.toolbar);
        toolbar.setWhiteStyle();
        toolbar.setOnToolbarClickListener(new SubsCancelConfirmToolbarListener(this));

        TextView titleView = findViewById(ViewIds.subs_cancel_confirm_title);

        String keyword = App.instance.getResources().getString(StringIds.setting_subscription_cancel_confirm_keyword);
        // The keyword is passed as the format argument, so the built title already contains it.
        String title = App.instance.getResources().getString(StringIds.setting_subscription_cancel_confirm_title, keyword);

        SpannableString ss = new SpannableString(title);

        // Only the first match is coloured. If the translated title leaves the keyword out,
        // indexOf gives -1 and the title stays plain. For example, a 6-character keyword at index
        // 10 colours characters 10 to 15, since the span end of 16 is exclusive.
        int start = title.indexOf(keyword);
        if (start >= 0) {
            int color = ContextCompat.getColor(this, ColorResources.global_red_color);
            ss.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(ss);

        View keepBtn = findViewById(ViewIds.subs_cancel_confirm_keep);
        View cancelBtn = findViewById(ViewIds.subs_cancel_confirm_cancel);
        keepBtn.setOnClickListener(new HomeActionListener(1));
        cancelBtn.setOnClickListener(new SubsCancelClickListener(1, this));

        AdAnalytics.instance.logEvent("subscription_cancel_final_show");
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Code 1020 closes this screen; SubsCancelReasonActivity reacts to the same code, so one
        // event closes both screens.
        if (msg.code == 1020) {
            finish();
        }
    }
}
