/*
 * Handles tab changes on the template screen: selecting the fragment's red-dot tab stores a fixed
 * value in user preferences, posts an EventMessage on the default EventBus and hides the dot view,
 * and selecting tabs 0 to 6 logs one analytics event per tab. The red-dot work comes first, so
 * when redTabIndex lies in 0 to 6 the same selection also logs that tab's event. Reselect and
 * unselect only read the tab's selected state.
 */
package app.keys;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.TemplateFragment;
import app.analytics.AdAnalytics;
import app.settings.AppPreferences;
import de.greenrobot.event.EventBus;
import events.EventMessage;

public final class TemplateTabListener implements TabLayout.OnTabSelectedListener {
    public final TemplateFragment fragment;

    public TemplateTabListener(TemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        tab.isSelected();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Opening tab 1002, the tab with the red dot, writes 10090 to tabNewRedVersion, posts
        // event 1017 and hides tabRedDot.
        if (tab.getPosition() == fragment.redTabIndex) {
            App.instance.userPrefs.setTabNewRedVersion(10090);
            // A fresh message is posted each time the red-dot tab is selected, so subscribers can
            // receive it more than once if the user comes back to that tab.
            EventBus.getDefault().post(new EventMessage(1017));
            View redDot = fragment.tabRedDot;
            // The preference is written and the event posted even when tabRedDot is null.
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        }
        // Event names follow the position: 0 hot, 1 new, 2 gif, 3 social, 4 poster, 5
        // personalized, 6 fun, each prefixed template_; any other position logs nothing.
        switch (tab.getPosition()) {
            case 0 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_hot");
                }
            }
            case 1 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_new");
                }
            }
            case 2 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_gif");
                }
            }
            case 3 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_social");
                }
            }
            case 4 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_poster");
                }
            }
            case 5 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_personalized");
                }
            }
            case 6 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_fun");
                }
            }
        }

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.isSelected();
    }
}
