/*
 * Builds a clickable grid card in code: an icon above a label of up to two lines, plus a hidden
 * accent-bordered overlay used as a selection mark. Only the (Context, int, int) constructor
 * builds this content; the others produce an empty card with no indicator. A click passes the card
 * and its type string to the optional OnItemClickListener, and setSelectedVisibility shows or
 * hides the overlay.
 */
package com.cyveria.qrcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.core.content.ContextCompat;
import app.ids.ColorResources;
import app.ids.DimenResources;

public class GridItemLayout extends CardView implements View.OnClickListener {
    /**
     * Free-form tag set by the caller and passed back on click; null until setType is called.
     */
    public String type;
    public View selectedIndicator;
    public OnItemClickListener itemClickListener;

    public GridItemLayout(Context context) {
        this(context, null);
    }

    /**
     * titleRes is a string resource for the label and resId a drawable resource for the icon.
     */
    public GridItemLayout(Context context, int titleRes, int resId) {
        super(context, null);
        // All sizes are read as whole pixels from dimension resources, so the later casts back to
        // int lose nothing.
        float cardHeight = context.getResources().getDimensionPixelOffset(DimenResources.size_78dp);
        float radius = context.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        float cardMargin = context.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
        float strokeWidth = context.getResources().getDimensionPixelOffset(DimenResources.size_2dp);
        float resWidth = context.getResources().getDimensionPixelOffset(DimenResources.size_30dp);
        float tipHeight = context.getResources().getDimensionPixelOffset(DimenResources.size_12dp);

        int colorAccent = ContextCompat.getColor(context, ColorResources.colorAccent);
        int colorBlack = ContextCompat.getColor(context, ColorResources.theme_text_primary_black);

        // Ripple foreground taken from the theme's selectableItemBackground
        Drawable drawable = null;
        // Any failure while resolving the theme drawable leaves drawable null, and the card then
        // gets no foreground.
        try {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            final int[] attrs = {
                    android.R.attr.selectableItemBackground
            };

            final TypedArray ta = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attrs);
            Drawable themeDrawable = ta.getDrawable(0);
            ta.recycle();
            drawable = themeDrawable;
        } catch (Exception e) {
        }
        setForeground(drawable);
        setCardBackgroundColor(Color.WHITE);
        setCardElevation(0);
        setRadius(radius);
        // Width matches the parent and height is the card height; the params are rebuilt as
        // GridLayout.LayoutParams so a GridLayout parent accepts them, with cardMargin on every
        // side.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) cardHeight);
        ViewGroup.MarginLayoutParams cardParams = new GridLayout.LayoutParams(p);
        cardParams.setMargins((int) cardMargin, (int) cardMargin, (int) cardMargin, (int) cardMargin);
        GridItemLayout.this.setLayoutParams(cardParams);

        FrameLayout frameLayout = new FrameLayout(context);
        ViewGroup.LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(contentParams);

        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams liParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(liParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) resWidth, (int) resWidth);
        // tipHeight is used twice: as the icon's top margin here and, below, as the label's text
        // size in pixels.
        imageParams.setMargins(0, (int) tipHeight, 0, 0);
        imageView.setLayoutParams(imageParams);
        imageView.setImageResource(resId);

        TextView textView = new TextView(context);
        // The label takes the rest of the column, centred, inset by cardMargin on every side.
        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        marginParams.setMargins((int) cardMargin, (int) cardMargin, (int) cardMargin, (int) cardMargin);
        textView.setLayoutParams(marginParams);
        textView.setGravity(Gravity.CENTER);

        textView.setMaxLines(2);
        textView.setTextColor(colorBlack);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipHeight);
        textView.setText(titleRes);

        // A rounded outline in the accent colour with the card's own radius, so the mark follows
        // the card's corners.
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setStroke((int) strokeWidth, colorAccent);
        drawable2.setCornerRadius(radius);
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackground(drawable2);
        view.setVisibility(GONE);

        selectedIndicator = view;

        linearLayout.addView(imageView);
        linearLayout.addView(textView);

        frameLayout.addView(linearLayout);
        // Added after the content so the overlay draws on top of the icon and label; it starts out
        // GONE.
        frameLayout.addView(view);
        GridItemLayout.this.addView(frameLayout);
        // The card listens to its own clicks and forwards them in onClick.
        this.setOnClickListener(this);
    }

    public GridItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getType() {
        return type;
    }

    public void setItemParams(int position, int iconRes) {
    }

    public void setSelectedVisibility(int visibility) {
        // The null check is needed because cards from the other constructors have no indicator.
        if (selectedIndicator != null) {
            selectedIndicator.setVisibility(visibility);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Passes the card itself, so a listener shared by many cards can tell which one was
        // tapped, along with the type set through setType.
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(GridItemLayout.this, type);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked(GridItemLayout gridItemLayout, String type);
    }
}
