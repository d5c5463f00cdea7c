/*
 * Builds a four-tab bottom bar from an inflated layout and keeps one tab selected. The constructor
 * sets each tab's icon and label, selects the first tab and sends all four clicks to onClick.
 * onClick marks the clicked tab and reports it to the navigation listener, and setSelectedItem
 * takes the same path by index. A dot view on the second tab is shown or hidden through
 * setRed2Visibility.
 */
package com.cyveria.qrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

public class BottomBarExt extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the tabs in fixed order 0 to 3, as added in the constructor; setSelectedItem indexes
     * into it.
     */
    public final ArrayList items = new ArrayList();
    public OnNavigationItemSelectedListener navigationListener;
    public final View redDot;

    public BottomBarExt(Context context) {
        this(context, null);
    }

    public BottomBarExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(LayoutIds.layout_bottom_ext, this);
        ImageView group1stImg = root.findViewById(ViewIds.group_1st_img);
        ImageView group2ndImg = root.findViewById(ViewIds.group_2nd_img);
        ImageView group3rdImg = root.findViewById(ViewIds.group_3rd_img);
        ImageView group4thImg = root.findViewById(ViewIds.group_4th_img);

        group1stImg.setImageResource(DrawableIds.selector_bottom_home);
        group2ndImg.setImageResource(DrawableIds.selector_bottom_template);
        group3rdImg.setImageResource(DrawableIds.selector_bottom_scan);
        group4thImg.setImageResource(DrawableIds.selector_bottom_setting);

        TextView group1stTv = root.findViewById(ViewIds.group_1st_tv);
        TextView group2ndTv = root.findViewById(ViewIds.group_2nd_tv);
        TextView group3rdTv = root.findViewById(ViewIds.group_3rd_tv);
        TextView group4thTv = root.findViewById(ViewIds.group_4th_tv);

        group1stTv.setText(StringIds.bottom_home);
        group2ndTv.setText(StringIds.bottom_template);
        group3rdTv.setText(StringIds.bottom_scan);
        group4thTv.setText(StringIds.bottom_mine);

        View group1st = root.findViewById(ViewIds.group_1st);
        View group2nd = root.findViewById(ViewIds.group_2nd);
        View group3rd = root.findViewById(ViewIds.group_3rd);
        View group4th = root.findViewById(ViewIds.group_4th);

        // The first tab starts selected without any listener call, since no listener can be set
        // yet.
        group1st.setSelected(true);
        this.items.add(group1st);
        this.items.add(group2nd);
        this.items.add(group3rd);
        this.items.add(group4th);

        Iterator it = this.items.iterator();

        while (it.hasNext()) {
            ((View) it.next()).setOnClickListener(this);
        }

        redDot = root.findViewById(ViewIds.group_2nd_red);
    }

    /**
     * Tabs are matched by view id, so the four groups need distinct ids for only one of them to
     * end up selected.
     */
    private void setSelectedState(View selectedView) {
        Iterator it = this.items.iterator();

        while (it.hasNext()) {
            View view = (View) it.next();
            if (selectedView.getId() == view.getId()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click changes nothing, not even the highlighted tab.
        if (navigationListener != null) {
            // Tapping the tab that is already selected does not report it again.
            if (v.isSelected()) {
                return;
            }
            setSelectedState(v);
            navigationListener.onNavigationItemSelected(v);
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.navigationListener = listener;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the dot on the second
     * tab.
     */
    public void setRed2Visibility(int visibility) {
        if (redDot != null) {
            redDot.setVisibility(visibility);
        }
    }

    public void setSelectedItem(int position) {
        // Acts only when all four tabs are present; position must be 0 to 3 or ArrayList.get
        // throws. Because it goes through onClick, it does nothing when no listener is set or that
        // tab is already selected.
        if (items != null && items.size() == 4) {
            onClick((View) items.get(position));
        }
    }

    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(View selectedView);
    }
}
