/*
 * AdMob native adapter. load builds an AdLoader whose NativeLoadListener stores a complete ad in
 * nativeAd and whose AdListenerAdapter kind 1 reports failures, clicks and impressions, then
 * starts the timeout. createView inflates the layout named by AdViewConfig and fills its title,
 * body, call to action, media or image, and icon from nativeAd. It then wraps the layout in a
 * NativeAdView and binds the ad. The text and URL getters read the same nativeAd and return null
 * while none is loaded.
 */
package src.ad.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import config.AdConfig;
import nativead.AdViewConfig;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

/**
 * Native adapter implementation.
 */
public class NativeAdAdapter extends BaseAdAdapter {
    /**
     * Set only by NativeLoadListener, and only for ads that have a headline, body and call to
     * action.
     */
    public NativeAd nativeAd;

    public NativeAdAdapter(String adUnitId, String logTag) {
        super(adUnitId, logTag);
    }

    @Override
    public String getAdKey() {
        return "adm";
    }

    @Override
    public final IAdAdapter.AdSource getAdSource() {
        return IAdAdapter.AdSource.admob;
    }

    @Override
    public final String getTitle() {
        // Returns the headline text, or null when there is no ad or no headline.
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            ad = this.nativeAd;
            if (ad.getHeadline() != null) {
                return this.nativeAd.getHeadline().toString();
            }
        }

        return null;
    }

    @Override
    public final String getIconUrl() {
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            NativeAd.Image icon = this.nativeAd.getIcon();
            if (icon != null) {
                return this.nativeAd.getIcon().getUri().toString();
            }
        }

        return null;
    }

    @Override
    public final String getImageUrl() {
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            ad = this.nativeAd;
            if (ad.getImages() != null) {
                ad = this.nativeAd;
                // Only the first image is used; an empty list gives null.
                if (ad.getImages().size() > 0) {
                    return ((NativeAd.Image) this.nativeAd.getImages().get(0)).getUri().toString();
                }
            }
        }
        return null;
    }

    @Override
    public final View createView(FragmentActivity activity, AdViewConfig config) {
        MediaView mediaView = null;
        View adLayout = null;
        try {
            // An inflate failure is swallowed and leaves adLayout null, so createView returns
            // null.
            View view = LayoutInflater.from(activity).inflate(config.layoutId, (ViewGroup) null);
            adLayout = view;
        } catch (Exception ignored) {
        }

        NativeAdView adView = new NativeAdView(activity);
        // Without a layout or a loaded ad there is nothing to bind.
        if (adLayout == null || this.nativeAd == null) {
            return null;
        }

        // Each asset view is optional; a missing id yields null, and that asset's step is skipped.
        ImageView iconView = (ImageView) adLayout.findViewById(config.iconId);

        TextView titleView = (TextView) adLayout.findViewById(config.titleId);

        View ratingView = adLayout.findViewById(config.ratingId);

        if (ratingView != null) {
            // The rating view is always hidden.
            ratingView.setVisibility(View.GONE);
        }

        if (titleView != null) {
            titleView.setText(this.getTitle());
        }

        TextView bodyView = (TextView) adLayout.findViewById(config.bodyId);
        if (bodyView != null) {
            NativeAd ad = this.nativeAd;
            bodyView.setText(ad != null && ad.getBody() != null ? this.nativeAd.getBody().toString() : null);
        }

        TextView buttonView = (TextView) adLayout.findViewById(config.callToActionId);
        if (buttonView != null) {
            NativeAd ad = this.nativeAd;
            buttonView.setText(ad != null && ad.getCallToAction() != null
                    ? this.nativeAd.getCallToAction().toString() : null);
            // The button is forced visible whatever the layout declared.
            buttonView.setVisibility(View.VISIBLE);
        }

        // The main media slot may hold either a MediaView or an ImageView; anything else leaves
        // both null.
        View placeholder = adLayout.findViewById(config.mainMediaId);
        ImageView imageView = null;
        if (placeholder instanceof MediaView) {
            mediaView = (MediaView) placeholder;
        } else if (placeholder instanceof ImageView) {
            imageView = (ImageView) placeholder;
        }

        // A mediaViewId of -1 means the layout has no separate media view to fall back to.
        if (mediaView == null && config.mediaViewId != -1) {
            View view = adLayout.findViewById(config.mediaViewId);
            mediaView = (MediaView) view;
        }

        // Swap the layout's media view for one that keeps a 16:9 height.
        if (mediaView instanceof MediaView) {
            // The replacement is appended as the container's last child with default layout
            // params, and the old view's id and params are not carried over.
            ViewGroup containerView = (ViewGroup) mediaView.getParent();
            containerView.removeView(mediaView);
            Context ctx = mediaView.getContext();
            AspectMediaView aspectView = new AspectMediaView(ctx);
            containerView.addView(aspectView);
            mediaView = aspectView;
        }

        if (mediaView != null) {
            // Makes images the SDK inserts into the media view keep their aspect ratio.
            mediaView.setOnHierarchyChangeListener(new ImageAdjustListener());
        }
        adView.setCallToActionView(buttonView);
        adView.setHeadlineView(titleView);
        adView.setBodyView(bodyView);
        adView.setMediaView(mediaView);

        MediaContent mediaContent = this.nativeAd.getMediaContent();
        // Video ads show the media view and hide the image. Other ads hide the media view and show
        // the first image, or else the media content's main image.
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            if (mediaView != null) {
                mediaView.setVisibility(View.VISIBLE);
                adView.setMediaView(mediaView);
            }
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            // VideoEndListener only reads the debug flag when playback ends.
            if (mediaContent.getVideoController() != null) {
                mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoEndListener());
            }
        } else {
            List<NativeAd.Image> adImages = this.nativeAd.getImages();

            // A failure here is swallowed, and the remaining image steps are skipped.
            try {
                if (mediaView != null) {
                    mediaView.setVisibility(View.GONE);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    adView.setImageView(imageView);
                    if (adImages != null && adImages.size() > 0) {
                        imageView.setImageDrawable(adImages.get(0).getDrawable());
                    } else if (mediaContent != null) {
                        imageView.setImageDrawable(mediaContent.getMainImage());
                    }
                }
            } catch (Exception ignored) {
            }
        }

        if (iconView != null) {
            adView.setIconView(iconView);
            // With no icon the icon view is hidden; otherwise Glide loads the icon's drawable into
            // it.
            if (this.nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                Glide.with(activity).load(this.nativeAd.getIcon().getDrawable())
                        .into((ImageView) adView.getIconView());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Calling super bypasses the throwing override and increments retryCount.
        super.markShown();
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        boolean TESTValog = AdConfig.debug;
        if (TESTValog) {
            new StringBuilder("admob:").append(adLayout.toString());
        }

        // Moves the layout's margins onto the NativeAdView's match-parent params and zeroes them
        // on the inner layout, so the margin is applied once.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adLayout.getLayoutParams();
        if (marginLayoutParams != null) {
            layoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            adView.setLayoutParams(layoutParams);
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }
        adView.addView(adLayout);
        // Bound last, after every asset view is registered on the NativeAdView.
        adView.setNativeAd(this.nativeAd);
        return adView;
    }

    @Override
    public final void load(Context context, AdAdapterListener resource) {
        boolean TESTValog = AdConfig.debug;

        this.listener = resource;
        AdLoader.Builder builder = new AdLoader.Builder(context, this.adUnitId);
        builder.forNativeAd(new NativeLoadListener(this));
        // Video starts muted, and only one image is requested.
        VideoOptions videoOptions = (new VideoOptions.Builder()).setStartMuted(true).build();
        // With image URLs not returned, the SDK supplies image drawables, which createView reads
        // through getDrawable.
        NativeAdOptions options = (new NativeAdOptions.Builder()).setVideoOptions(videoOptions).setRequestMultipleImages(false).setReturnUrlsForImageAssets(false).setAdChoicesPlacement(1).build();
        builder.withNativeAdOptions(options);
        builder.withAdListener(new AdListenerAdapter(this, 1));
        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
        // The timeout starts after the request is issued; NativeLoadListener cancels it when a
        // complete ad arrives.
        this.startTimeout();
    }

    // Deliberately unsupported; createView uses the base implementation.
    @Override
    public final void markShown() {
        // throw null raises NullPointerException, so any markShown call on a NativeAdAdapter, even
        // through its base type, fails.
        throw null;
    }

}
