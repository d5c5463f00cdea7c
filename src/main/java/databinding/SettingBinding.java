/*
 * Carries twenty-three views of the settings screen as final public fields for the activity that
 * built it. The constructor only stores what it is handed, in the same alphabetical order as the
 * fields, and checks nothing, so a failed lookup upstream surfaces as a null field when the
 * activity first touches it.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyveria.qrcode.view.ToolbarView;

/**
 * View binding of layout activity_setting (SettingActivity), which looks the views up itself and
 * hands them over in this order.
 */
public final class SettingBinding {
    /**
     * Four settings come as a CheckBox and a ConstraintLayout sharing a prefix (beep, clipboard,
     * vibrate, website); the other rows are ConstraintLayouts without a CheckBox.
     */
    public final CheckBox beepCheck;
    public final ConstraintLayout beepLayout;
    public final CheckBox clipboardCheck;
    public final ConstraintLayout clipboardLayout;
    public final ConstraintLayout disclaimerLayout;
    public final ConstraintLayout familyLayout;
    public final ConstraintLayout feedbackLayout;
    public final ConstraintLayout languageLayout;
    public final TextView languageTv2;
    /**
     * navbarHolder, statusbarHolder and statusbarHolder2 are typed as plain View, so the
     * constructor accepts any kind of view for them.
     */
    public final View navbarHolder;
    public final ConstraintLayout policyLayout;
    public final ConstraintLayout rateLayout;
    public final ConstraintLayout restoreLayout;
    public final ConstraintLayout settingSubsLayout;
    public final View statusbarHolder;
    public final View statusbarHolder2;
    public final ConstraintLayout storageLayout;
    public final ToolbarView toolbar;
    public final TextView versionTv2;
    public final CheckBox vibrateCheck;
    public final ConstraintLayout vibrateLayout;
    public final CheckBox websiteCheck;
    public final ConstraintLayout websiteLayout;

    /**
     * Thirteen parameters are ConstraintLayout and four are CheckBox, so two of the same type
     * passed in swapped order still compile and leave each field pointing at the other's view; the
     * call site must keep this exact order.
     */
    public SettingBinding(
            CheckBox beepCheck, ConstraintLayout beepLayout, CheckBox clipboardCheck,
            ConstraintLayout clipboardLayout, ConstraintLayout disclaimerLayout,
            ConstraintLayout familyLayout, ConstraintLayout feedbackLayout,
            ConstraintLayout languageLayout, TextView languageTv2, View navbarHolder,
            ConstraintLayout policyLayout, ConstraintLayout rateLayout,
            ConstraintLayout restoreLayout, ConstraintLayout settingSubsLayout,
            View statusbarHolder, View statusbarHolder2, ConstraintLayout storageLayout,
            ToolbarView toolbar, TextView versionTv2, CheckBox vibrateCheck,
            ConstraintLayout vibrateLayout, CheckBox websiteCheck, ConstraintLayout websiteLayout) {
        this.beepCheck = beepCheck;
        this.beepLayout = beepLayout;
        this.clipboardCheck = clipboardCheck;
        this.clipboardLayout = clipboardLayout;
        this.disclaimerLayout = disclaimerLayout;
        this.familyLayout = familyLayout;
        this.feedbackLayout = feedbackLayout;
        this.languageLayout = languageLayout;
        this.languageTv2 = languageTv2;
        this.navbarHolder = navbarHolder;
        this.policyLayout = policyLayout;
        this.rateLayout = rateLayout;
        this.restoreLayout = restoreLayout;
        this.settingSubsLayout = settingSubsLayout;
        this.statusbarHolder = statusbarHolder;
        this.statusbarHolder2 = statusbarHolder2;
        this.storageLayout = storageLayout;
        this.toolbar = toolbar;
        this.versionTv2 = versionTv2;
        this.vibrateCheck = vibrateCheck;
        this.vibrateLayout = vibrateLayout;
        this.websiteCheck = websiteCheck;
        this.websiteLayout = websiteLayout;
    }
}
