/*
 * Runs as a BackgroundTask that asks the ad loader for an adapter and hands it to one screen. The
 * kind given at construction chooses how target is cast, which three source names are passed to
 * AdLoader2.findAdapter, and which placement list goes with them. Kinds 0 to 3 feed native ads to
 * result and scan activities, 4 and 5 feed banners to two fragments, and any other value takes the
 * scanpage_banner loader directly. When no adapter comes back, the target is left untouched.
 */
package com.cyveria.qrcode.activity;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.HomeFragment;
import com.cyveria.qrcode.fragment.MineFragment;
import com.cyveria.qrcode.fragment.ScanFragment;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import task.BackgroundTask;

import java.util.ArrayList;

// Picks a ready ad for the given target; the kind selects the target type
// and the order of the placements that are tried.
public final class AdLoadTask extends BackgroundTask {
    /**
     * Selects the branch in execute; any value outside 0 to 5, negatives included, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Must match the type its kind's branch casts to, for example an EditResultActivity for kind 0
     * or a HomeFragment for kind 4, or execute throws ClassCastException.
     */
    public final Object target;

    public AdLoadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        // Each native branch builds a fresh list of the same three source names and differs only
        // in placement order, e.g. kind 3 starts with scan_result_native while kind 1 starts with
        // addtopic_resultpage_native.
        switch (kind) {
            case 0: {
                ArrayList list = new ArrayList();
                list.add("adm_h");
                list.add("lovin_media");
                list.add("adm");
                String[] placements = {"resultpage_native", "addtopic_resultpage_native",
                        "scan_result_native", "lovin_native"};
                EditResultActivity activity = (EditResultActivity) target;
                AdAdapter adapter = AdLoader2.findAdapter(activity, list, false, placements);
                // A null result means no adapter was found for these sources and placements, so
                // the activity is not called.
                if (adapter != null) {
                    activity.loadNativeAd(adapter);
                }
                return;
            }
            case 1: {
                ArrayList list = new ArrayList();
                list.add("adm_h");
                list.add("lovin_media");
                list.add("adm");
                String[] placements = {"addtopic_resultpage_native", "resultpage_native",
                        "scan_result_native", "lovin_native"};
                EditResultShowPicActivity activity = (EditResultShowPicActivity) target;
                AdAdapter adapter = AdLoader2.findAdapter(activity, list, false, placements);
                if (adapter != null) {
                    activity.showNativeAd(adapter);
                }
                return;
            }
            case 2: {
                ArrayList list = new ArrayList();
                list.add("adm_h");
                list.add("lovin_media");
                list.add("adm");
                String[] placements = {"resultpage_native", "scan_result_native",
                        "addtopic_resultpage_native", "lovin_native"};
                ScanCodeActivity activity = (ScanCodeActivity) target;
                AdAdapter adapter = AdLoader2.findAdapter(activity, list, false, placements);
                if (adapter != null) {
                    int defaultCode = ScanCodeActivity.DEFAULT_CODE;
                    activity.showNativeAd(adapter);
                }
                return;
            }
            case 3: {
                ArrayList list = new ArrayList();
                list.add("adm_h");
                list.add("lovin_media");
                list.add("adm");
                String[] placements = {"scan_result_native", "resultpage_native",
                        "addtopic_resultpage_native", "lovin_native"};
                ScanResultActivity activity = (ScanResultActivity) target;
                AdAdapter adapter = AdLoader2.findAdapter(activity, list, false, placements);
                if (adapter != null) {
                    int defaultCode = ScanResultActivity.DEFAULT_CODE;
                    activity.showNativeAd(adapter);
                }
                return;
            }
            case 4: {
                ArrayList list = new ArrayList();
                list.add("ab_banner_h");
                list.add("lovin_banner");
                list.add("ab_banner");
                HomeFragment fragment = (HomeFragment) target;
                // Banner lookups pass the fragment's host activity as context and true where the
                // native branches pass false; getActivity() is null for a fragment that is not
                // attached.
                AdAdapter adapter = AdLoader2.findAdapter(fragment.getActivity(), list, true,
                        "homepage_banner", "scanpage_banner", "lovin_banner");
                if (adapter != null) {
                    fragment.showBannerAd(adapter);
                }
                return;
            }
            case 5: {
                ArrayList list = new ArrayList();
                list.add("ab_banner_h");
                list.add("lovin_banner");
                list.add("ab_banner");
                MineFragment fragment = (MineFragment) target;
                AdAdapter adapter = AdLoader2.findAdapter(fragment.getActivity(), list, true,
                        "homepage_banner", "scanpage_banner", "lovin_banner");
                if (adapter != null) {
                    fragment.showBannerAd(adapter);
                }
                return;
            }
            default: {
                // This branch builds no source list and searches no placements; it uses the
                // application instance as context rather than a screen and takes the adapter
                // straight from the scanpage_banner loader.
                AdAdapter adapter = AdLoader2.getLoader(App.instance, "scanpage_banner").getAdapter("");
                if (adapter != null) {
                    ((ScanFragment) target).showBannerAd(adapter);
                }
                return;
            }
        }
    }
}
