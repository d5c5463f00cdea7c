/*
 * Serves a banner slot from one of two sources chosen by type. Type 0 uses an AppLovin MAX banner
 * view with an Amazon APS bid request; any other value uses ProphetSrcBean entries cached in local
 * storage. adData holds that source's object. load fills adData and reports to the listener.
 * createView turns adData into a view and, for cached entries, removes the shown item from the
 * slot's list so the next load serves the following entry.
 */
package src.ad.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.ads.MaxAdView;

import java.util.List;

import src.bean.ProphetSrcBean;
import src.storage.LocalDataSourceImpl;
import src.storage.PrefsHelper;

import config.AdConfig;
import com.cyveria.qrcode.R;
import nativead.AdViewConfig;
import app.create.ActionClickListener;
import app.wrapper2.MultiTypeHolder;

public final class BannerAdAdapter2 extends BaseAdAdapter {
    /**
     * Fixed at construction; getAdSource, getAdKey, createView, load and onTimeout all switch on
     * it, treating 0 as AppLovin and any other value as cached entries.
     */
    public final int type;

    @Override
    public final IAdAdapter.AdSource getAdSource() {
        switch (type) {
            case 0: return IAdAdapter.AdSource.lovin;
            default: return IAdAdapter.AdSource.prophet;
        }
    }

    /**
     * Holds a MaxAdView when type is 0 and otherwise the ProphetSrcBean picked by load; createView
     * casts it by type, so load must have succeeded first.
     */
    public Object adData;

    public BannerAdAdapter2(String adUnitId, String slotName, int type) {
        super(adUnitId, slotName);
        this.type = type;
    }

    @Override
    public final String getAdKey() {
        switch (type) {
            case 0: return "lovin_banner";
            default: return "pp";
        }
    }

    //exposure
    @Override
    public final View createView(FragmentActivity activity, AdViewConfig config) {
        switch (type) {
            case 0: {
                // For AppLovin only the shown mark is recorded, and the banner view created in
                // load is returned as is.
                markShown();
                MaxAdView view = (MaxAdView) adData;
                return view;
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View view = inflater.inflate(
                        config.layoutId,
                        null
                );

                int callToActionId = config.callToActionId;
                int fallbackButtonId = config.fallbackButtonId;

                // Hides the SDK call-to-action and shows the fallback button, the reverse of
                // AppLovinNativeListener; a missing id throws inside the try and is ignored.
                try {
                    view.findViewById(callToActionId).setVisibility(View.GONE);
                    view.findViewById(fallbackButtonId).setVisibility(View.VISIBLE);
                } catch (Exception ignored) {}

                TextView btnDownload = view.findViewById(fallbackButtonId);

                // A null or empty button label from the bean falls back to "GO".
                if (btnDownload != null) {
                    if (!TextUtils.isEmpty(((ProphetSrcBean) adData).getButton())) {
                        btnDownload.setText(((ProphetSrcBean) adData).getButton());
                    } else {
                        btnDownload.setText("GO");
                    }
                }

                view.setOnClickListener(new ActionClickListener(this, 6, activity));

                TextView tvTitle = view.findViewById(config.titleId);
                tvTitle.setText(((ProphetSrcBean) adData).getTitle());

                TextView tvBody = view.findViewById(config.bodyId);
                tvBody.setText(((ProphetSrcBean) adData).getDesprion());

                int iconId = config.iconId;

                View icon = view.findViewById(iconId);
                int imageId = config.imageId;
                View image = view.findViewById(imageId);

                // When icon and image share one positive id, that single view shows the icon only;
                // for example, iconId = imageId = 7 draws just getIcon. Otherwise image and icon
                // are drawn separately, each skipped if its view is absent.
                if (iconId > 0 && iconId == imageId) {

                    if (icon != null) ((ProphetSrcBean) adData).showInImageView((ImageView) icon, ((ProphetSrcBean) adData).getIcon());
                } else {

                    if (image != null) ((ProphetSrcBean) adData).showInImageView((ImageView) image, ((ProphetSrcBean) adData).getImage());
                    if (icon != null)  ((ProphetSrcBean) adData).showInImageView((ImageView) icon,  ((ProphetSrcBean) adData).getIcon());
                }
                notifyShown();

                // Drop the shown item from the cached list for this slot
                LocalDataSourceImpl helper = LocalDataSourceImpl.getInstance();
                // Entries are matched by package name: with a slot list [A, B] and A shown, [B] is
                // saved, so the next load returns B.
                List<ProphetSrcBean> list2 = helper.getSlotProphetSrcList(logTag);
                ProphetSrcBean item = (ProphetSrcBean) adData;

                for (ProphetSrcBean item2 : list2) {
                    if (item.getPkg().equals(item2.getPkg())) {
                        // Only the first match is removed, and the loop stops right after the
                        // removal, so iteration does not continue over the modified list.
                        list2.remove(item2);
                        helper.saveSlotProphetSrcList(logTag, list2);
                        break;
                    }
                }

                return view;
            }
        }
    }

    //load
    @Override
    public final void load(Context context, AdAdapterListener listener) {
        switch (type) {
            case 0: {
                System.currentTimeMillis();
                this.listener = listener;

                // The MaxAdView is built once and reused; later loads go straight to the timeout
                // and bid request.
                if ((MaxAdView) adData == null) {
                    MaxAdView view = new MaxAdView(adUnitId, context);
                    adData = view;

                    // The view gets a generated id and a listener that reports back to this
                    // adapter; it fills the parent's width at the banner_height dimension.
                    view.setId(View.generateViewId());

                    ((MaxAdView) adData).setListener(new AppLovinBannerListener(this));

                    int heightPx = context.getResources().getDimensionPixelSize(R.dimen.banner_height);

                    ((MaxAdView) adData).setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            heightPx));
                }

                boolean shouldLogTimeout = AdConfig.debug;
                // The timeout is armed before the APS 320x50 request. The banner view itself is
                // not loaded in this method; the request's result goes to the MultiTypeHolder
                // built with this adapter.
                startTimeout();

                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(new DTBAdSize(320, 50, "YOUR_APS_BANNER_SLOT_UUID"));

                loader.loadAd(new MultiTypeHolder(23, this));
            }
            break;
            default: {
                System.currentTimeMillis();

                this.listener = listener;

                String msg = "prophet loadAd " + listener;

                boolean shouldLogTimeout = AdConfig.debug;
                startTimeout();

                long now = System.currentTimeMillis();

                LocalDataSourceImpl storageHelper = LocalDataSourceImpl.getInstance();
                PrefsHelper prefs = PrefsHelper.getInstance();

                // A missing refresh time reads as 0, so the first load of a slot always takes the
                // refresh branch.
                long last = prefs.getLong(logTag + "SlotAdRefresh_v1", 0L);

                List<ProphetSrcBean> cachedList;

                // Reset the cached list for this slot once a day
                if (now - last > 86400000L) {

                    // 86400000 ms is 24 hours. Once that has passed, the slot list is replaced
                    // with the global house-ad list and the new refresh time is saved.
                    cachedList = LocalDataSourceImpl.getInstance().getProphetSrcList();

                    LocalDataSourceImpl.getInstance().saveSlotProphetSrcList(logTag, cachedList);

                    storageHelper = LocalDataSourceImpl.getInstance();
                    long refreshTime = System.currentTimeMillis();
                    PrefsHelper.getInstance().putLong(logTag + "SlotAdRefresh_v1", refreshTime);
                } else {
                    cachedList = LocalDataSourceImpl.getInstance().getSlotProphetSrcList(logTag);
                }

                // The first cached entry is served but not removed, so repeated loads without a
                // createView return the same item until it is shown.
                if (cachedList != null && cachedList.size() > 0) {
                    this.adData = cachedList.get(0);
                    ((ProphetSrcBean) this.adData).preload(((ProphetSrcBean) this.adData).getIcon());
                    ((ProphetSrcBean) this.adData).preload(((ProphetSrcBean) this.adData).getImage());

                    // The icon and image are preloaded, and loadTime is stamped before success is
                    // reported, so listeners see this load's time.
                    loadTime = System.currentTimeMillis();

                    if (this.listener != null) this.listener.onAdLoaded(this);

                    cancelTimeout();
                } else {

                    // A null or empty list reports the error "none" and still cancels the timeout.
                    if (this.listener != null) this.listener.onAdError("none");

                    cancelTimeout();
                }
            }
        }
    }

    @Override
    public final void onTimeout() {
        switch (type) {
            case 0: {
                if (listener != null) listener.onAdError("TIME_OUT");
            }
            break;
            default: {
                if (listener != null) listener.onAdError("TIME_OUT");
            }
        }
    }


}
