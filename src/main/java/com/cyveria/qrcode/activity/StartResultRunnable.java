package com.cyveria.qrcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.ShareUtils;

import com.cyveria.qrcode.base.BaseActivity;

import h.a.b.PhotoEditor;

/**
 * Captures the edited image, opens AddPicResultActivity with it as intent data, then saves a copy.
 */
public final class StartResultRunnable implements Runnable {
   public final AddPicActivity activity;

   public StartResultRunnable(AddPicActivity activity) {
      this.activity = activity;
   }

   public static void safedkStartActivity(BaseActivity activity, Intent intent) {
      if (intent == null) {
         return;
      }
      activity.startActivity(intent);
   }

   @Override
   public void run() {
      try {
         PhotoEditor photoEditor = this.activity.editor;
         Bitmap bitmap;
         if (photoEditor == null) {
            bitmap = null;
         } else {
            bitmap = photoEditor.c();
         }

         Intent intent = new Intent(this.activity, AddPicResultActivity.class);
         intent.setData(CodeUtils.saveToCache("custom/result_bitmap_uri", bitmap));
         safedkStartActivity(this.activity, intent);

         // The copy is saved after the result screen is started, and only when a bitmap exists.
         if (bitmap != null) {
            ShareUtils.saveImageToGallery(this.activity, bitmap);
         }
      } catch (Exception e) {
      }

      // Any exception above is swallowed, so the loading indicator is always hidden.
      this.activity.hideLoading();
   }
}
