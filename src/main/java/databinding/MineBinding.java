/*
 * Finds the views of one screen under a given root once and keeps them in final public fields for
 * the caller. bind is the only way to build it, since the constructor is private. Each field is
 * looked up by its id with no null check, so a view the inflated layout lacks leaves its field
 * null rather than failing here.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;

import com.cyveria.qrcode.view.ToolbarView;

import app.ids.ViewIds;

/**
 * The view binding of fragment_mine, written by hand (the build has no binding generator). The
 * field names don't follow the ids, so each is looked up by its own id.
 */
public final class MineBinding {
    public final View rootView;
    public final View createHistoryLayout;
    public final View rateLayout;
    public final View scanHistoryLayout;
    public final View favoritesLayout;
    public final View settingLayout;
    public final View shareLayout;
    public final View vipAlreadyLayout;
    public final View vipJoinBtn;
    public final View vipBillingLayout;
    public final View statusbarHolder;
    public final View statusbarHolder2;
    public final ToolbarView toolbar;
    public final ViewGroup adContainer;

    private MineBinding(View rootView) {
        this.rootView = rootView;
        createHistoryLayout = rootView.findViewById(ViewIds.layout_create_history);
        rateLayout = rootView.findViewById(ViewIds.layout_rate);
        scanHistoryLayout = rootView.findViewById(ViewIds.layout_scan_history);
        favoritesLayout = rootView.findViewById(ViewIds.layout_favorites);
        settingLayout = rootView.findViewById(ViewIds.layout_setting);
        shareLayout = rootView.findViewById(ViewIds.layout_share);
        vipAlreadyLayout = rootView.findViewById(ViewIds.vip_already_layout);
        vipJoinBtn = rootView.findViewById(ViewIds.tv_vip_join_btn);
        vipBillingLayout = rootView.findViewById(ViewIds.vip_billing_layout);
        statusbarHolder = rootView.findViewById(ViewIds.statusbar_holder);
        statusbarHolder2 = rootView.findViewById(ViewIds.statusbar_holder2);
        // findViewById is generic, so the ToolbarView and ViewGroup fields take their type from
        // the assignment. A view with that id but of another class throws ClassCastException here,
        // while every plain View field accepts any view.
        toolbar = rootView.findViewById(ViewIds.toolbar);
        adContainer = rootView.findViewById(ViewIds.ad_container);
    }

    public static MineBinding bind(View rootView) {
        return new MineBinding(rootView);
    }
}
