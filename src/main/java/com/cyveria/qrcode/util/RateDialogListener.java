package com.cyveria.qrcode.util;

import androidx.fragment.app.FragmentActivity;

import com.cyveria.qrcode.App;

import rating.RateUsListener;

/**
 * Answers of the rating prompt that DialogHelper.showFiveStarDialog opens: one to four stars open
 * the feedback dialog, five stars open this app's store page. A star marks the user as rated.
 */
public final class RateDialogListener implements RateUsListener {
    public final FragmentActivity activity;

    public RateDialogListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRateUsShown() {
    }

    @Override
    public void onRateUsLater() {
    }

    @Override
    public void onRateUsOneStart() {
        lowRating();
    }

    @Override
    public void onRateUsTwoStart() {
        lowRating();
    }

    @Override
    public void onRateUsThreeStart() {
        lowRating();
    }

    @Override
    public void onRateUsFourStart() {
        lowRating();
    }

    @Override
    public void onRateUsFiveStart() {
        App.instance.userPrefs.setRated(true);
        if (!activity.isFinishing()) {
            CodeUtils.openAppStore(activity, activity.getPackageName());
        }
    }

    private void lowRating() {
        App.instance.userPrefs.setRated(true);
        DialogHelper.showFeedbackDialog(activity);
    }
}
