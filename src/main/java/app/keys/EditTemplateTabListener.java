/*
 * Reacts to tab changes in the template editor: selecting the fragment's red-dot tab records a
 * fixed value in user preferences and hides the dot, and selecting any of tabs 0 to 6 logs one
 * analytics event named after that tab. The red-dot check runs before the switch, so when
 * redTabIndex lies in 0 to 6 one selection does both. Reselecting or unselecting a tab only reads
 * its selected state and changes nothing.
 */
package app.keys;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.EditTemplateFragment;
import app.analytics.AdAnalytics;
import app.settings.AppPreferences;

public final class EditTemplateTabListener implements TabLayout.OnTabSelectedListener {
    public final EditTemplateFragment fragment;

    public EditTemplateTabListener(EditTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        tab.isSelected();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Opening tab 1002, the tab with the red dot, stores 10090 in editTabNewRedVersion and
        // hides redDot.
        if (tab.getPosition() == fragment.redTabIndex) {
            App.instance.userPrefs.setEditTabNewRedVersion(10090);
            // redDot may be null; the preference is written first, so it is stored even when there
            // is no dot to hide.
            View redDot = fragment.redDot;
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
        // Positions above 6 match no case and log nothing; each case sends one fixed name, for
        // example position 2 logs edit_tem_gif.
        switch (tab.getPosition()) {
            case 0 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("edit_tem_hot");
                }
            }
            case 1 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("edit_tem_new");
                }
            }
            case 2 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("edit_tem_gif");
                }
            }
            case 3 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("edit_tem_social");
                }
            }
            case 4 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("edit_tem_poster");
                }
            }
            case 5 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("edit_tem_personalized");
                }
            }
            case 6 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("edit_tem_fun");
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.isSelected();
    }
}
