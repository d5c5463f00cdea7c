/*
 * Binds activity_result_pic. The constructor itself looks up the toolbar, the image, the zoomable
 * photo view and its ripple container, four share buttons and the ad card, so bind only calls it.
 * A missing id makes Bindings.require throw with the resource name.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyveria.qrcode.view.RippleTransitionView;
import com.cyveria.qrcode.view.ToolbarView;
import com.cyveria.qrcode.view.photoview.PhotoView;

import app.ids.ViewIds;

/**
 * View binding of layout activity_result_pic (EditResultShowPicActivity).
 */
public final class ActivityResultPicBinding {
    public final View rootView;
    public final ToolbarView toolbar;
    public final ImageView viewcodeImgContent;
    public final PhotoView photoView;
    public final RippleTransitionView photoViewLayout;
    /**
     * The share buttons are kept as plain View, so any view type in the layout works for them.
     */
    public final View btnShare;
    public final View btnShareWhatsapp;
    public final View btnShareTwitter;
    public final View btnShareIns;
    /**
     * Cast to ViewGroup, so viewcode_ad_card must be a container in the layout or binding throws
     * ClassCastException.
     */
    public final ViewGroup viewcodeAdCard;

    private ActivityResultPicBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = (ToolbarView) Bindings.require(rootView, ViewIds.toolbar);
        this.viewcodeImgContent = (ImageView) Bindings.require(rootView, ViewIds.viewcode_img_content);
        this.photoView = (PhotoView) Bindings.require(rootView, ViewIds.photo_view);
        this.photoViewLayout = (RippleTransitionView) Bindings.require(rootView, ViewIds.photo_view_layout);
        this.btnShare = Bindings.require(rootView, ViewIds.btn_share);
        this.btnShareWhatsapp = Bindings.require(rootView, ViewIds.btn_share_whatsapp);
        this.btnShareTwitter = Bindings.require(rootView, ViewIds.btn_share_twitter);
        this.btnShareIns = Bindings.require(rootView, ViewIds.btn_share_ins);
        this.viewcodeAdCard = (ViewGroup) Bindings.require(rootView, ViewIds.viewcode_ad_card);
    }

    public static ActivityResultPicBinding bind(View rootView) {
        return new ActivityResultPicBinding(rootView);
    }
}
