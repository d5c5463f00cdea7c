/*
 * Sets up six edit buttons that report which one was clicked, and manages a badge on the template
 * button. initView puts the buttons into itemViews in a fixed order and makes this fragment their
 * click listener. onClick finds the clicked view by id and passes its 1-based position to
 * setFragmentInter. Clicking the first button also stores 10064 in templateRedDotVersion and hides
 * the badge. Event 1015 is sent whenever the fragment becomes visible again.
 */
package com.cyveria.qrcode.fragment;

import android.view.View;

import app.common.util.ActivityUtils;
import app.qrcode.main.ResIds;
import app.qrcode.main.config.AppPreferences;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public final class DecorateOptionsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host callback that receives the 1-based position of the clicked button.
     */
    public final SetFragmentInter setFragmentInter;
    /**
     * The order of this list fixes the number sent for each button: index 0 is sent as 1, and so
     * on.
     */
    public final ArrayList<View> itemViews = new ArrayList<>();

    public DecorateOptionsFragment(SetFragmentInter setFragmentInter) {
        super();
        this.setFragmentInter = setFragmentInter;
    }

    public final SetFragmentInter getSetFragmentInter() {
        return setFragmentInter;
    }

    public final ArrayList<View> getList() {
        return itemViews;
    }

    @Override
    public int getResID() {
        return R.layout.by;
    }

    @Override
    public void initView(View parent) {
        // The add order here gives template 1, color 2, dot 3, eye 4, logo 5 and text 6.
        itemViews.add(getView().findViewById(ResIds.item_edit_btn_template));
        itemViews.add(getView().findViewById(ResIds.item_edit_btn_color));
        itemViews.add(getView().findViewById(ResIds.item_edit_btn_dot));
        itemViews.add(getView().findViewById(ResIds.item_edit_btn_eye));
        itemViews.add(getView().findViewById(ResIds.item_edit_btn_logo));
        itemViews.add(getView().findViewById(ResIds.item_edit_btn_text));
        final Iterator iterator = itemViews.iterator();
        while (iterator.hasNext()) {
            ((View) iterator.next()).setOnClickListener(this);
        }
        // The badge is shown only when badges are not hidden globally and the stored value is
        // still below 10064; otherwise it keeps its layout visibility.
        if (!App.Companion.getInstance().getPreferences().isBadgeHidden()) {
            AppPreferences preferences = App.Companion.getInstance().getPreferences();
            // the template badge stays until the stored version reaches 10064
            if (10064 > ((Number) preferences.templateRedDotVersion.getValue(preferences, AppPreferences.delegatedProperties[50])).intValue()) {
                getView().findViewById(ResIds.red_template).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int i = 0;
            // The match is by view id, and the index found is sent plus one; for example, the logo
            // button (i = 4) sends 5.
            for (int len = itemViews.size() - 1; i <= len; ++i) {
                if (itemViews.get(i).getId() == view.getId()) {
                    setFragmentInter.onTabSelected(i + 1);
                    // Only the first button clears its badge: once 10064 is stored, the check in
                    // initView fails, so the badge is not shown again.
                    if (1 == i + 1) {
                        AppPreferences preferences = App.Companion.getInstance().getPreferences();
                        if (10064 > ((Number) preferences.templateRedDotVersion.getValue(preferences, AppPreferences.delegatedProperties[50])).intValue()) {
                            AppPreferences updated = App.Companion.getInstance().getPreferences();
                            updated.templateRedDotVersion.setValue(updated, AppPreferences.delegatedProperties[50], 10064);
                            getView().findViewById(ResIds.red_template).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible sends the event, not the change to hidden.
        if (!hidden) {
            ActivityUtils.sendEvent(1015);
        }
    }

    /**
     * Implemented by the host to react to a clicked button; index runs from 1 to 6.
     */
    public interface SetFragmentInter {
        void onTabSelected(int index);
    }
}
