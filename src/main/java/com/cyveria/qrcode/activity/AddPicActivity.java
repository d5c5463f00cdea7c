/*
 * Lets the user place a picture over a background image, then hands the combined result to the
 * result screen. initView loads the background from the "img_uri" extra and builds a PhotoEditor
 * on the PhotoEditorView, with this activity as its listener. When the intent also carries data,
 * that picture is decoded and added as a movable layer. saveAndOpenResult asks for storage
 * permission and then posts a StartResultRunnable, which captures the editor and opens
 * AddPicResultActivity. lastClickTime is reset at the end of initView and in onResume, and starts
 * a 500 ms window in which that hand-off is ignored.
 */
package com.cyveria.qrcode.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

import app.common.ui.ActivityUtils;
import app.qr.core.ResIds;
import app.qr.core.analytics.Analytics;
import app.qr.core.listener.ToolbarClickListener;
import app.qr.core.listener.ToolbarRightCheckListener;
import app.qr.core.util.permission.PermissionCallback;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.view.ToolbarView;

import h.a.a.c_2;
import h.a.b.MultiTouchListener;
import h.a.b.OnPhotoEditorListener;
import h.a.b.PhotoEditor;
import h.a.b.ViewType;
import h.a.b.e_2;
import h.a.b.f_2;
import h.a.b.m_2;
import h.a.b.n;
import h.a.b.o;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public final class AddPicActivity extends BaseActivity implements OnPhotoEditorListener {
   public static final int DEFAULT_VALUE = 0;
   public PhotoEditor editor;
   public Uri imageUri;
   /**
    * Time in milliseconds of the last setup or resume; saveAndOpenResult drops a permission result
    * that arrives less than 500 ms after it.
    */
   public long lastClickTime;

   @SuppressLint("MissingPermission")
   public final void saveAndOpenResult() {
      ((PhotoEditorView) this.findViewById(ResIds.photoEditorView)).setBackgroundColor(0);
      String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
      ActivityUtils.requestPermissions(this, permissions, new PermissionCallback() {
         @Override
         public void onCancel() {
            Analytics.companion.getInstance().logEvent("permission_storage_cancel");
         }

         @Override
         public void onResult(boolean granted) {
            // The flow goes on whether or not permission was granted; the flag only decides
            // whether the allow event is logged.
            if (granted) {
               Analytics.companion.getInstance().logEvent("permission_storage_allow");
            }

            // Example: onResume at 10000 ms and a result at 10300 ms give 300 < 500, so nothing
            // happens and no loading indicator appears; a result at 10600 ms goes ahead.
            if (System.currentTimeMillis() - AddPicActivity.this.lastClickTime < 500L) {
               return;
            }

            AddPicActivity activity = AddPicActivity.this;
            // Shown here and hidden by StartResultRunnable.deliver after the result screen has
            // been started.
            activity.showLoading(activity, App.companion.getApp().getResources().getString(R.string.df));
            PhotoEditor photoEditor = AddPicActivity.this.editor;
            if (photoEditor != null) {
               photoEditor.b();
            }

            // The capture and navigation run in StartResultRunnable rather than inline in this
            // callback.
            App.companion.getApp().post(new StartResultRunnable(AddPicActivity.this));
         }

         @Override
         public void onShow() {
            Analytics.companion.getInstance().logEvent("permission_storage_show");
         }
      });
   }

   @Override
   public int getResID() {
      return R.layout.a_;
   }

   @Override
   public void initView(View view) {
      try {
         int toolbar = ResIds.toolbar;
         ((ToolbarView) this.findViewById(toolbar)).setToolbarTitle(R.string.a2);
         ((ToolbarView) this.findViewById(toolbar)).setWhiteStyle();
         ((ToolbarView) this.findViewById(toolbar)).setToolbarLeftResources(R.drawable.jg);
         ((ToolbarView) this.findViewById(toolbar)).setToolbarRightBtnCheckShow(true);
         ((ToolbarView) this.findViewById(toolbar)).setToolbarRightBtnShow(false);
         ((ToolbarView) this.findViewById(toolbar)).setOnToolbarClickListener(new ToolbarClickListener(this));
         ((ToolbarView) this.findViewById(toolbar)).setOnToolbarRightCheckClickListener(new ToolbarRightCheckListener(this));
         // The extra names the background image, which becomes the editor view's source; the
         // picture to overlay arrives separately through getData below.
         this.imageUri = Uri.parse(this.getIntent().getStringExtra("img_uri"));

         // A ClassCastException here is ignored, so setup continues with an empty source.
         try {
            ((PhotoEditorView) this.findViewById(ResIds.photoEditorView)).getSource().setImageURI(this.imageUri);
         } catch (ClassCastException e) {
         }

         PhotoEditor.Builder builder = new PhotoEditor.Builder(this, (PhotoEditorView) this.findViewById(ResIds.photoEditorView));
         builder.e = true;
         this.editor = new PhotoEditor(builder);
         ((PhotoEditorView) this.findViewById(ResIds.photoEditorView)).setEditor(this.editor);
         PhotoEditor photoEditor = this.editor;
         if (photoEditor != null) {
            // g is the field read as the OnPhotoEditorListener when a layer is added below, so
            // this activity receives the editor's callbacks.
            photoEditor.g = this;
         }

         Uri data = this.getIntent().getData();
         if (data != null) {
            Bitmap bitmap;
            // The stream is closed after decoding. decodeStream yields null for data it cannot
            // decode, and a failure to open the stream reaches the catch at the end of initView.
            try (InputStream in = this.getContentResolver().openInputStream(data)) {
               bitmap = BitmapFactory.decodeStream(in);
            }
            PhotoEditor imageEditor = this.editor;
            if (imageEditor != null) {
               // adds the loaded picture to the editor as a movable image layer
               ViewType viewType = ViewType.IMAGE;
               View imageRoot = imageEditor.a.inflate(o.view_photo_editor_image, null);
               if (imageRoot != null) {
                  imageRoot.setTag(viewType);
                  ImageView closeButton = (ImageView) imageRoot.findViewById(n.imgPhotoEditorClose);
                  // The layer starts without its close button.
                  closeButton.setVisibility(View.GONE);
                  closeButton.setOnClickListener(new f_2(imageEditor, imageRoot, viewType));
               }

               ImageView imageView = (ImageView) imageRoot.findViewById(n.imgPhotoEditorImage);
               FrameLayout border = (FrameLayout) imageRoot.findViewById(n.frmBorder);
               ImageView closeView = (ImageView) imageRoot.findViewById(n.imgPhotoEditorClose);
               View editView = imageRoot.findViewById(n.imgEdit);
               editView.setVisibility(View.GONE);
               View dragView = imageRoot.findViewById(n.imgDrag);
               imageView.setImageBitmap(bitmap);
               MultiTouchListener touchListener = new MultiTouchListener(imageEditor.h_3);
               touchListener.a = 0.5F;
               touchListener.b = 5.0F;
               touchListener.r = new e_2(imageEditor, imageRoot, imageView, border, closeView, editView, dragView);
               imageRoot.setOnTouchListener(touchListener);
               // -2 is WRAP_CONTENT for both sizes, and rule 13 with -1 is CENTER_IN_PARENT set to
               // true, so the layer starts centred over the background.
               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
               params.addRule(13, -1);
               imageEditor.b();
               imageEditor.c.setClipChildren(false);
               imageEditor.c.addView(imageRoot, params);
               imageEditor.e.add(imageRoot);
               // If the two lists differ in size, i is rebuilt as a copy of j; the same entry is
               // then appended to both, so they end equal in size.
               if (imageEditor.i.size() != imageEditor.j.size()) {
                  imageEditor.i.clear();
                  imageEditor.i.addAll(imageEditor.j);
               }

               imageEditor.j.add(new c_2(imageRoot, 1));
               imageEditor.i.add(new c_2(imageRoot, 1));
               OnPhotoEditorListener listener = imageEditor.g;
               if (listener != null) {
                  // The count passed is the size of e after this layer was added; this activity's
                  // onAddViewListener ignores it.
                  listener.onAddViewListener(viewType, imageEditor.e.size());
               }
            }
         }

         Analytics.companion.getInstance().logEvent("addtopic_load_pic_success");
         // Starts the 500 ms window checked in saveAndOpenResult.
         this.lastClickTime = System.currentTimeMillis();
      } catch (Throwable throwable) {
         // Any failure, including a checked IOException from opening the stream, is rethrown
         // unchanged instead of being wrapped.
         throw rethrow(throwable);
      }
   }

   @Override
   public void onAddViewListener(ViewType viewType, int count) {
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      Analytics.companion.getInstance().logEvent("addtopic_back");
   }

   @Override
   public void onBrushUp() {
   }

   public void onEditTextChangeListener(View view, String text) {
   }

   @Override
   public void onRemoveViewListener(ViewType viewType, int count) {
   }

   @Override
   public void onResume() {
      super.onResume();
      PhotoEditor photoEditor = this.editor;
      if (photoEditor != null) {
         // On return, each layer goes back to its idle look: the standard rounded border, close
         // and edit icons hidden, drag icon shown. Children that lack one of these views are
         // skipped by the null checks.
         for (int i = 0; i < photoEditor.c.getChildCount(); i++) {
            View child = photoEditor.c.getChildAt(i);
            FrameLayout border = (FrameLayout) child.findViewById(n.frmBorder);
            if (border != null) {
               border.setBackgroundResource(m_2.rounded_border_tv);
            }

            ImageView closeView = (ImageView) child.findViewById(n.imgPhotoEditorClose);
            if (closeView != null) {
               closeView.setVisibility(View.GONE);
            }

            ImageView editView = (ImageView) child.findViewById(n.imgEdit);
            ImageView dragView = (ImageView) child.findViewById(n.imgDrag);
            if (editView != null) {
               editView.setVisibility(View.GONE);
            }

            if (dragView != null) {
               dragView.setVisibility(View.VISIBLE);
            }
         }
      }

      // Restarts the 500 ms window, so a permission result arriving just after the return is
      // ignored.
      this.lastClickTime = System.currentTimeMillis();
   }

   @Override
   public void onStartViewChangeListener(ViewType viewType) {
   }

   public void onStopViewChangeListener(ViewType viewType) {
   }

   @Override
   public void onTouchUp() {
      Analytics.companion.getInstance().logEvent("addtopic_change");
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call sites, so no throws clause is needed, and
      // the erased cast throws the original object. The return type lets callers write throw
      // rethrow(...), so the compiler sees that the branch ends.
      throw (T) thrown;
   }
}
