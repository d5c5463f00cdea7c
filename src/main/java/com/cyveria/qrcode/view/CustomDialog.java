/*
 * Shows a fixed-width dialog with no title bar that hosts a caller-supplied view inside a common
 * layout with a close control. The Builder writes the cancel flags, the listener and the content
 * view into a new dialog, and onCreate applies them when the dialog is first created, so every
 * Builder call must come before the dialog is shown. The close control and each dismissal are
 * reported to the optional OnDismissListener.
 */
package com.cyveria.qrcode.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyveria.qrcode.App;

import app.ids.DimenResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;

public class CustomDialog extends Dialog {

    public static final int DEFAULT_VALUE = 0;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public Context context;
    public View customView;
    public CustomDialog.OnDismissListener dismissListener = null;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the window refuses it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_common);
        // Clearing the window background leaves only the inflated layout to be drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is set, to the size_300dp dimension, whatever the screen size.
        params.width = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_300dp);
        getWindow().setAttributes(params);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        findViewById(ViewIds.quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close control only notifies; it does not dismiss, so the listener has to
                // call dismiss on the given dialog if the dialog should close.
                if (dismissListener != null) {
                    dismissListener.onCloseClicked(CustomDialog.this);
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Fires for any dismissal, including a back press or an outside tap when the
                // cancel flags allow it.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        ViewGroup container = findViewById(ViewIds.custum_view_container);
        // customView has to be set through setView(View) before the first show; it is added only
        // once, here, and a null view makes addView throw.
        container.addView(customView);
    }

    public interface OnDismissListener {
        void onCloseClicked(CustomDialog dialog);

        void onDismiss();
    }

    public interface OnDialogClickListener {
        void onClicked();
    }

    public static class Builder {
        public final CustomDialog dialog;

        public Builder(Context context) {
            this.dialog = new CustomDialog(context);
            dialog.context = context;
        }

        public CustomDialog create() {
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDismissListener(OnDismissListener l) {
            this.dialog.dismissListener = l;
            return this;
        }

        public Builder setView(int layoutId) {
            int position = DEFAULT_VALUE;
            return this;
        }

        /**
         * Sets the custom content view.
         */
        public Builder setView(View v) {
            this.dialog.customView = v;
            return this;
        }
    }
}
