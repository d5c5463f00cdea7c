/*
 * Binds activity_edit_select_pic's toolbar and crop view by id. A missing view makes
 * Bindings.require throw with the resource name, and a view of the wrong type fails the cast.
 */
package databinding;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;
import com.steelkiwi.cropiwa.CropIwaView;

import app.ids.ViewIds;

/**
 * View binding of layout activity_edit_select_pic (EditSelectPicActivity).
 */
public final class ActivitySelectPicBinding {
    public final View rootView;
    public final ToolbarView toolbar;
    public final CropIwaView cropView;

    private ActivitySelectPicBinding(View rootView, ToolbarView toolbar, CropIwaView cropView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cropView = cropView;
    }

    /**
     * The crop_view id must point to a CropIwaView, since the lookup result is cast directly.
     */
    public static ActivitySelectPicBinding bind(View rootView) {
        return new ActivitySelectPicBinding(rootView,
                (ToolbarView) Bindings.require(rootView, ViewIds.toolbar),
                (CropIwaView) Bindings.require(rootView, ViewIds.crop_view));
    }
}
