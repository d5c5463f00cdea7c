package app.keys;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.TemplateFragment;
import app.analytics.AdAnalytics;
import app.settings.AppPreferences;
import prefs.IntPrefs;

/**
 * Records a distinct event key for each template tab on selection.
 */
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
        tab.getPosition();
        // Positions 0 to 6 have event keys, and other positions do nothing.
        switch (tab.getPosition()) {
            case 0 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_hot");
                }
            }
            // Tab 1 also writes 10090 to tabNewRedVersion, calls IntPrefs.save(1017) and hides
            // tabRedDot.
            case 1 -> {
                AdAnalytics instance = AdAnalytics.instance;
                {
                    AdAnalytics.instance.logEvent("template_new");
                }

                AppPreferences userPrefs = App.instance.userPrefs;
                {
                    // Property index 49 goes with tabNewRedVersion and must follow any reordering
                    // of AppPreferences.properties.
                    userPrefs.tabNewRedVersion.setValue(userPrefs, AppPreferences.properties[49], 10090);
                }

                IntPrefs.save(1017);
                View redDot = fragment.tabRedDot;
                {
                    // Both preference writes happen before this check, so a null tabRedDot still
                    // leaves them recorded.
                    if (redDot != null) {
                        redDot.setVisibility(View.GONE);
                    }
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
