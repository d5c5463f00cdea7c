/*
 * Shows the finished picture and lets the user share it or view it full screen, while filling an
 * ad card on the page. initView decodes the image from the intent data into bitmap, shows it in a
 * thumbnail and in a zoomable PhotoView, and makes this activity the click listener for the share
 * buttons and both images. Each share button requests storage permission and then passes bitmap to
 * ImageUtils.shareImage with a target package, which is empty for a general share; cancelling the
 * request leads to showStorageDialog. onResume logs the ad funnel, then either shows an ad
 * AdManager already has, starts loading one, or clears and hides the card for ad-free users. Back
 * collapses the full-screen view before it leaves the page.
 */
package com.cyveria.qrcode.activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import ads.sdk.AdRequest;
import ads.sdk.loader.AdManager;
import ads.sdk.loader.NativeAd;
import ads.stats.event.tracker.AdTracker;

import app.common.ui.ActivityUtils;
import app.common.ui.Dialog;
import app.qr.core.ResIds;
import app.qr.core.analytics.Analytics;
import app.qr.core.listener.AdLoadListener;
import app.qr.core.listener.DialogCloseListener;
import app.qr.core.listener.DialogConfirmListener;
import app.qr.core.listener.DialogDismissListener;
import app.qr.core.listener.DialogShowListener;
import app.qr.core.listener.ResultToolbarListener;
import app.qr.core.listener.ResultToolbarRightListener;
import app.qr.core.util.AdConfig;
import app.qr.core.util.DialogBuilder;
import app.qr.core.util.ImageUtils;
import app.qr.core.util.permission.PermissionCallback;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.view.RippleTransitionView;
import com.cyveria.qrcode.view.ToolbarView;
import com.cyveria.qrcode.view.photoview.PhotoView;

import java.io.InputStream;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public final class AddPicResultActivity extends BaseActivity implements View.OnClickListener {
   public static final int DEFAULT_VALUE = 0;
   public Bitmap bitmap;
   /**
    * Toggle counter for showStorageDialog: 0 means the next call may build the dialog, 1 means the
    * next call only resets it to 0.
    */
   public int dialogShownCount;
   public Uri imageUri;
   public boolean saveCancelled;

   public static final void showStorageDialog(AddPicResultActivity activity) {
      // The dialog is built only when the counter is 0 and the activity is not finishing, so
      // successive calls alternate. The first call builds it and sets 1, the second resets to 0,
      // the third builds again. A finishing activity with a count of 0 gets nothing.
      if (activity.dialogShownCount == 0 && !activity.isFinishing()) {
         activity.dialogShownCount++;
         // Inflated with no parent; the builder attaches it as a full-width custom view.
         View view = LayoutInflater.from(activity).inflate(R.layout.bd, null, false);
         ImageView icon = (ImageView) view.findViewById(R.id.qj);
         TextView title = (TextView) view.findViewById(R.id.ql);
         TextView message = (TextView) view.findViewById(R.id.qk);
         TextView positiveButton = (TextView) view.findViewById(R.id.qh);
         TextView negativeButton = (TextView) view.findViewById(R.id.qi);
         icon.setImageResource(R.drawable.jp);
         title.setText(R.string.im);
         message.setText(R.string.ik);
         // shared between the positive button and the dismiss listener
         boolean[] clicked = {false};
         DialogBuilder builder = new DialogBuilder();
         builder.context = activity;
         builder.hasCustomView = true;
         builder.customView = view;
         builder.customViewParams = null;
         builder.customViewFullWidth = true;
         DialogShowListener showListener = new DialogShowListener();
         builder.hasShowListener = true;
         builder.showListener = showListener;
         DialogDismissListener dismissListener = new DialogDismissListener(clicked, activity);
         builder.hasDismissListener = true;
         builder.dismissListener = dismissListener;
         Dialog dialog = builder.build();
         // The buttons are wired after build because both listeners need the built dialog
         // instance.
         positiveButton.setOnClickListener(new DialogConfirmListener(clicked, dialog, activity));
         negativeButton.setOnClickListener(new DialogCloseListener(dialog));
      } else if (activity.dialogShownCount >= 1) {
         activity.dialogShownCount = 0;
      }
   }

   public final void shareToApp(String packageName) {
      ActivityUtils.requestPermissions(this,
              new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
              new PermissionCallback() {
         @Override
         public void onResult(boolean granted) {
            // Sharing goes ahead whether or not permission was granted; only the logged event
            // differs, and nothing is shared while bitmap is null.
            if (granted) {
               Analytics.companion.getInstance().logEvent("permission_storage_allow");
            }

            String text = App.companion.getApp().getString(R.string.m3);
            if (AddPicResultActivity.this.bitmap != null) {
               // An empty packageName comes from the general share button; the other buttons name
               // a specific app.
               ImageUtils.shareImage(App.companion.getApp(), AddPicResultActivity.this.bitmap, packageName, text);
            }
         }

         @Override
         public void onCancel() {
            // A cancelled request resets this flag and goes to showStorageDialog, which builds its
            // dialog only on alternate calls.
            AddPicResultActivity.this.saveCancelled = false;
            AddPicResultActivity.showStorageDialog(AddPicResultActivity.this);
            Analytics.companion.getInstance().logEvent("permission_storage_cancel");
         }

         @Override
         public void onShow() {
            Analytics.companion.getInstance().logEvent("permission_storage_show");
         }
      });
   }

   /**
    * Places a native ad in the ad card. If the ad gives no view, nothing changes: no card update,
    * no tracking and no preload.
    */
   public final void showNativeAd(NativeAd ad) {
      AdRequest request = AdManager.getAdRequest("addtopic_resultpage_native");
      ad.setAdListener(new ResultNativeAdListener());
      View adView = ad.getAdView(this, request);
      if (adView != null) {
         int adCard = ResIds.viewcode_ad_card;
         // CardView extends FrameLayout, hence the wider type. The card is emptied first, so only
         // the new ad view remains in it.
         FrameLayout card = (CardView) this.findViewById(adCard);
         if (card != null) {
            card.removeAllViews();
         }

         FrameLayout cardForView = (CardView) this.findViewById(adCard);
         if (cardForView != null) {
            cardForView.addView(adView);
         }

         FrameLayout cardToShow = (CardView) this.findViewById(adCard);
         if (cardToShow != null) {
            cardToShow.setVisibility(View.VISIBLE);
         }

         // Show tracking and the preload of the next ad for this placement run only after the view
         // is in place.
         AdTracker.companion.getInstance().trackAdShow(ad, "ad_addtopic_resultpage_adshow");
         Analytics.logAdShow(Analytics.companion.getInstance(), "addtopic_resultpage", null, 2);
         AdManager.getLoader("addtopic_resultpage_native", this).preload(this);
      }
   }

   @Override
   public int getResID() {
      return R.layout.a9;
   }

   @Override
   public void initView(View view) {
      try {
         int toolbar = ResIds.toolbar;
         ((ToolbarView) this.findViewById(toolbar)).setToolbarTitle(R.string.iv);
         ((ToolbarView) this.findViewById(toolbar)).setWhiteStyle();
         ((ToolbarView) this.findViewById(toolbar)).setToolbarRightBtn1Show(true);
         ((ToolbarView) this.findViewById(toolbar)).setToolbarRightBtn1Res(R.drawable.m5);
         ((ToolbarView) this.findViewById(toolbar)).setOnToolbarClickListener(new ResultToolbarListener(this));
         ((ToolbarView) this.findViewById(toolbar)).setOnToolbarRightClickListener(new ResultToolbarRightListener(this));
         // bitmap stays null when there is no data URI or the data cannot be decoded; then neither
         // image view is filled, and a later share does nothing.
         if ((this.imageUri = this.getIntent().getData()) != null) {
            ContentResolver contentResolver = this.getContentResolver();
            Uri uri = this.imageUri;
            // The stream is closed after decoding; an exception from opening it reaches the
            // rethrow at the end of initView.
            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
               this.bitmap = BitmapFactory.decodeStream(inputStream);
            }
         }

         if (this.bitmap != null) {
            ((ImageView) this.findViewById(ResIds.viewcode_img_content)).setImageBitmap(this.bitmap);
            ((PhotoView) this.findViewById(ResIds.photo_view)).setImageBitmap(this.bitmap);
         }

         // size message that is built but not used
         StringBuilder builder = new StringBuilder("onEditSave222 ");
         Bitmap widthBitmap = this.bitmap;
         StringBuilder sizeBuilder = builder.append(widthBitmap == null ? null : Integer.valueOf(widthBitmap.getWidth())).append(" h ");
         Bitmap heightBitmap = this.bitmap;
         sizeBuilder.append(heightBitmap != null ? Integer.valueOf(heightBitmap.getHeight()) : null).toString();
         ((LinearLayout) this.findViewById(ResIds.btn_share)).setOnClickListener(this);
         ((LinearLayout) this.findViewById(ResIds.btn_share_whatsapp)).setOnClickListener(this);
         ((LinearLayout) this.findViewById(ResIds.btn_share_twitter)).setOnClickListener(this);
         ((LinearLayout) this.findViewById(ResIds.btn_share_ins)).setOnClickListener(this);
         ((ImageView) this.findViewById(ResIds.viewcode_img_content)).setOnClickListener(this);
         ((PhotoView) this.findViewById(ResIds.photo_view)).setOnClickListener(this);
         Analytics.companion.getInstance().logEvent("addtopic_result_show");
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   @Override
   public void onBackPressed() {
      int photoViewLayout = ResIds.photo_view_layout;
      // 0 is View.VISIBLE. While the full-screen view is open, back collapses it and restores the
      // page's status bar colour instead of leaving.
      if (((RippleTransitionView) this.findViewById(photoViewLayout)).getVisibility() == 0) {
         ((RippleTransitionView) this.findViewById(photoViewLayout)).unexpand();
         ActivityUtils.setStatusBarColor(this, ContextCompat.getColor(App.companion.getApp(), R.color.dr));
      } else {
         super.onBackPressed();
         Analytics.companion.getInstance().logEvent("addtopic_result_back");
      }
   }

   @Override
   public void onClick(View view) {
      if (view == null) {
         return;
      }

      int id = view.getId();
      // Each share id maps to a target package. The event is logged once shareToApp returns,
      // independent of the permission outcome.
      if (id == R.id.ei) {
         this.shareToApp("");
         Analytics.companion.getInstance().logEvent("addtopic_result_share");
      } else if (id == R.id.el) {
         this.shareToApp("com.whatsapp");
         Analytics.companion.getInstance().logEvent("addtopic_result_whatsapp");
      } else if (id == R.id.ek) {
         this.shareToApp("com.twitter.android");
         Analytics.companion.getInstance().logEvent("addtopic_result_tw");
      } else if (id == R.id.ej) {
         this.shareToApp("com.instagram.android");
         Analytics.companion.getInstance().logEvent("addtopic_result_ins");
      } else if (id == R.id.yr) {
         ((PhotoView) this.findViewById(ResIds.photo_view)).setScale(1.0F);
         ((RippleTransitionView) this.findViewById(ResIds.photo_view_layout)).expand();
         // -16777216 is 0xFF000000, opaque black, for the full-screen viewer. Zoom was reset to 1
         // before expanding, so the viewer opens unzoomed.
         ActivityUtils.setStatusBarColor(this, -16777216);
         Analytics.companion.getInstance().logEvent("addtopic_result_thumbnail_click");
      } else if (id == R.id.qq) {
         ((RippleTransitionView) this.findViewById(ResIds.photo_view_layout)).unexpand();
         // The same collapse as the back key, without leaving the page.
         ActivityUtils.setStatusBarColor(this, ContextCompat.getColor(App.companion.getApp(), R.color.dr));
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // results of these two calls are not used
      App.companion.getApp().isAdFree();
      AdConfig.canLoadAd();
      // Logs the funnel in order: enter, then check and load, or check and not-load, or skipped
      // for ad-free users.
      Analytics.logAdEnter(Analytics.companion.getInstance(), "addtopic_resultpage", null, 2);
      if (!App.companion.getApp().isAdFree()) {
         Analytics.logAdCheck(Analytics.companion.getInstance(), "addtopic_resultpage", null, 2);
         if (AdConfig.canLoadAd()) {
            Analytics.logAdLoad(Analytics.companion.getInstance(), "addtopic_resultpage", null, 2);
            ArrayList<String> sources = new ArrayList<>();
            sources.add("adm_h");
            sources.add("lovin_media");
            sources.add("adm");
            // Asks AdManager for an ad under this placement, passing the source list and the
            // placement keys. A returned ad is shown at once; otherwise the placement's loader is
            // asked to load, reporting to an AdLoadListener for this activity.
            NativeAd ad = AdManager.getAd(this, sources, false, true, "addtopic_resultpage_native", "resultpage_native",
                    "scan_result_native");
            Intrinsics.stringPlus("create scan getAd: ", ad);
            if (ad != null) {
               this.showNativeAd(ad);
            } else {
               AdManager.getLoader("addtopic_resultpage_native", this).load(this, 2, 500L, new AdLoadListener(this));
            }
         } else {
            Analytics.logAdNotLoad(Analytics.companion.getInstance(), "addtopic_resultpage", null, 2);
         }
      } else {
         Analytics.logAdSkipped(Analytics.companion.getInstance(), "addtopic_resultpage", null, 2);
         // Ad-free users get an emptied, hidden card, so no earlier ad stays on screen.
         int adCard = ResIds.viewcode_ad_card;
         FrameLayout card = (CardView) this.findViewById(adCard);
         if (card != null) {
            card.removeAllViews();
         }

         FrameLayout cardToHide = (CardView) this.findViewById(adCard);
         if (cardToHide != null) {
            cardToHide.setVisibility(View.GONE);
         }
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The same unchecked rethrow as in AddPicActivity: T becomes RuntimeException at the call,
      // and the original throwable escapes unwrapped.
      throw (T) thrown;
   }
}
