/*
 * A reusable toolbar that inflates its own layout into itself, keeps its child views, and routes
 * their taps. onClick dispatches by view id to three separately registered listener interfaces,
 * except the billing button, which opens VipLauncher directly. The other methods restyle, show or
 * hide single parts, and a few presets combine several of them. Whether the billing button shows
 * also depends on a stored user id read from AppPreferences.
 */
package com.cyveria.qrcode.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.qrcode.App;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ViewIds;

import billing.VipLauncher;

import app.settings.AppPreferences;

import androidx.core.content.ContextCompat;

public class ToolbarView extends FrameLayout implements View.OnClickListener {

    public final View layoutBar;
    public final ImageView backButton;
    public final TextView titleView;
    public final TextView rightButton;
    public final ImageView rightButton1;
    public final ImageView rightButton2;
    public final ImageView rightCheckButton;
    public final ImageView billingButton;
    /**
     * Read from App.instance at construction, so App.instance must be set before any ToolbarView
     * is inflated.
     */
    public final AppPreferences settings = App.instance.userPrefs;
    /**
     * Latches to true the first time a non-empty user id is found and never resets, so the
     * preference is not read again for this view.
     */
    public boolean hasBilling;

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as root attaches the inflated layout to this FrameLayout, so the lookups
        // below search the toolbar's own children.
        View view = LayoutInflater.from(context).inflate(
                LayoutIds.layout_toolbar, this);
        layoutBar = view.findViewById(ViewIds.layout_toolbar_bar);
        backButton = view.findViewById(ViewIds.toolbar_back);
        titleView = view.findViewById(ViewIds.toolbar_title);
        rightButton = view.findViewById(ViewIds.toolbar_right_btn);
        rightButton1 = view.findViewById(ViewIds.toolbar_right_btn1);
        rightButton2 = view.findViewById(ViewIds.toolbar_right_btn2);
        rightCheckButton = view.findViewById(ViewIds.toolbar_right_btn_check);
        billingButton = view.findViewById(ViewIds.toolbar_right_btn_billing);

        // All taps funnel into onClick, which tells the buttons apart by id.
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton1.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        rightCheckButton.setOnClickListener(this);
        billingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch checks its listener for null, so taps made before a listener is registered
        // are dropped. The text right button reports through OnToolbarClick together with back,
        // not through OnToolbarRightClick.
        if (id == ViewIds.toolbar_back) {
            if (clickListener != null) {
                clickListener.onBackClicked(v);
            }
        } else if (id == ViewIds.toolbar_right_btn) {
            if (clickListener != null) {
                clickListener.onRightClicked(v);
            }
        } else if (id == ViewIds.toolbar_right_btn1) {
            if (rightClickListener != null) {
                rightClickListener.onRight1Clicked(v);
            }
        } else if (id == ViewIds.toolbar_right_btn2) {
            if (rightClickListener != null) {
                rightClickListener.onRight2Clicked(v);
            }
        } else if (id == ViewIds.toolbar_right_btn_billing) {
            // The billing tap uses no listener and needs no registration.
            VipLauncher.open(getContext(), 1010, null, null);
        } else if (id == ViewIds.toolbar_right_btn_check) {
            if (rightCheckClickListener != null) {
                rightCheckClickListener.onRightCheckClicked(v);
            }
        }
    }

    public void setCenterStyle() {
        setToolbarLayoutBackGround(ColorResources.transparent);
        setToolbarTitleColor(
                ContextCompat.getColor(App.instance,
                        ColorResources.theme_text_primary_black));
        titleView.setAllCaps(true);
        titleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        // INVISIBLE rather than GONE keeps the back button's space in the bar, unlike
        // setToolbarBackShow(false).
        backButton.setVisibility(View.INVISIBLE);
    }

    public void setWhiteStyle() {
        setToolbarTitleColor(
                ContextCompat.getColor(App.instance,
                        ColorResources.theme_text_primary_black));
        setToolbarLayoutBackGround(ColorResources.transparent);
        setToolbarLeftResources(DrawableIds.ic_arrow_back_black_24dp);
        setToolbarLeftBackground(DrawableIds.ripple_cycle_black_20dp);
    }

    /**
     * Takes a resource id, so a color resource such as transparent works as well as a drawable.
     */
    public void setToolbarLayoutBackGround(int resId) {
        layoutBar.setBackgroundResource(resId);
    }

    public void setToolbarBackShow(boolean show) {
        // With back visible the title's padding is cleared. With back gone the title gets 16dp on
        // both sides in its place.
        if (show) {
            backButton.setVisibility(View.VISIBLE);
            titleView.setPadding(0, 0, 0, 0);
        } else {
            backButton.setVisibility(View.GONE);
            int padding = App.instance.getResources().getDimensionPixelOffset(
                    DimenResources.size_16dp);
            titleView.setPadding(padding, 0, padding, 0);
        }
    }

    public void setToolbarRightBtnShow(boolean show) {
        if (show) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    public void setToolbarRightBtn1Show(boolean show) {
        if (show) {
            rightButton1.setVisibility(View.VISIBLE);
        } else {
            rightButton1.setVisibility(View.GONE);
        }
    }

    public void setToolbarRightBtnCheckShow(boolean show) {
        if (show) {
            rightCheckButton.setVisibility(View.VISIBLE);
        } else {
            rightCheckButton.setVisibility(View.GONE);
        }
    }

    public void setToolbarRightBtnBillingShow(boolean show) {
        // The id is looked up only while hasBilling is false. The button shows only when the
        // caller asks and a non-empty id has been seen; with show true and an empty id it stays
        // GONE.
        if (!hasBilling) {
            String userId = (String) settings.userIdPref.getValue(settings,
                    AppPreferences.delegatedProperties[33]);
            if (!TextUtils.isEmpty(userId)) {
                hasBilling = true;
            }
        }
        if (show && hasBilling) {
            billingButton.setVisibility(View.VISIBLE);
        } else {
            billingButton.setVisibility(View.GONE);
        }
    }

    public void setToolbarRightBtn2Show(boolean show) {
        if (show) {
            rightButton2.setVisibility(View.VISIBLE);
        } else {
            rightButton2.setVisibility(View.GONE);
        }
    }

    public void setToolbarRightBtnEnable(boolean enable) {
        rightButton.setEnabled(enable);
    }

    public void setToolbarRightBtnText(String text) {
        rightButton.setText(text);
    }

    public void setToolbarRightBtnTextColor(int color) {
        rightButton.setTextColor(color);
    }

    /**
     * Despite the parameter name, the value is applied in pixels, not sp, so scaled sizes must be
     * converted first.
     */
    public void setToolbarRightBtnTextSize(int sp) {
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    }

    public void setToolbarRightBtnBackground(Drawable drawable) {
        rightButton.setBackground(drawable);
    }

    public void setToolbarRightBtnForeground(Drawable drawable) {
        rightButton.setForeground(drawable);
    }

    public void setToolbarLeftBackground(int resId) {
        backButton.setBackgroundResource(resId);
    }

    public void setToolbarLeftBackground(Drawable drawable) {
        backButton.setBackground(drawable);
    }

    public void setToolbarLeftResources(int resId) {
        backButton.setImageResource(resId);
    }

    public void setToolbarLeftResources(Drawable drawable) {
        backButton.setImageDrawable(drawable);
    }

    public void setToolbarRightBtn1Res(int resId) {
        rightButton1.setImageResource(resId);
    }

    public void setToolbarRightBtn1Background(int resId) {
        rightButton1.setBackgroundResource(resId);
    }

    /**
     * Resolves the string through App.instance rather than this view's context.
     */
    public void setToolbarTitle(int resId) {
        setToolbarTitle(App.instance.getString(resId));
    }

    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    public void setToolbarTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setToolbarTitleType(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    /**
     * As with the right button, the size is read as pixels.
     */
    public void setToolbarTitleSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    }

    /**
     * Turns the back slot into a VIP icon inset by 12dp on every side. setToolbarBackShow(true)
     * also clears the title's side padding.
     */
    public void setToolbarLeftVip() {
        int padding = App.instance.getResources().getDimensionPixelOffset(
                DimenResources.size_12dp);
        setToolbarBackShow(true);
        setToolbarLeftResources(DrawableIds.ic_vip);
        setToolbarLeftBackground(DrawableIds.ripple_cycle_black_20dp);
        backButton.setPadding(padding, padding, padding, padding);
    }

    /**
     * The same VIP preset, applied to the first right icon button.
     */
    public void setToolbarRightBtn1VIP() {
        int padding = App.instance.getResources().getDimensionPixelOffset(
                DimenResources.size_12dp);
        setToolbarRightBtn1Show(true);
        setToolbarRightBtn1Res(DrawableIds.ic_vip);
        setToolbarRightBtn1Background(DrawableIds.ripple_cycle_black_20dp);
        rightButton1.setPadding(padding, padding, padding, padding);
    }

    /**
     * Receives only the check button's taps.
     */
    public OnToolbarRightCheckClick rightCheckClickListener;

    public void setOnToolbarRightCheckClickListener(
            OnToolbarRightCheckClick onToolbarRightCheckClickListener) {
        rightCheckClickListener = onToolbarRightCheckClickListener;
    }

    public interface OnToolbarRightCheckClick {
        void onRightCheckClicked(View view);
    }

    /**
     * Receives taps from the two right icon buttons. The text right button goes to clickListener
     * instead.
     */
    public OnToolbarRightClick rightClickListener;

    public void setOnToolbarRightClickListener(
            OnToolbarRightClick onToolbarRightClickListener) {
        rightClickListener = onToolbarRightClickListener;
    }

    public interface OnToolbarRightClick {
        void onRight1Clicked(View view);

        void onRight2Clicked(View view);
    }

    /**
     * Receives taps from the back button and the text right button.
     */
    public OnToolbarClick clickListener;

    public void setOnToolbarClickListener(
            OnToolbarClick onToolbarClickListener) {
        clickListener = onToolbarClickListener;
    }

    public interface OnToolbarClick {
        void onBackClicked(View v);

        void onRightClicked(View v);
    }
}
