/*
 * Runs after AddPicActivity's permission step. It captures the editor's picture, caches it and
 * opens AddPicResultActivity with the cached URI as data. It then saves a copy to the gallery and
 * hides the loading indicator.
 */
package com.cyveria.qrcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.ShareUtils;

import com.cyveria.qrcode.base.BaseActivity;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;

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

   /**
    * The editor hands its capture back on the UI thread (the library's saveAsBitmap); with no
    * editor the result screen opens without an image.
    */
   @Override
   public void run() {
      PhotoEditor photoEditor = this.activity.editor;
      if (photoEditor == null) {
         deliver(null);
      } else {
         photoEditor.saveAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
               deliver(bitmap);
            }
         });
      }
   }

   void deliver(Bitmap bitmap) {
      try {
         Intent intent = new Intent(this.activity, AddPicResultActivity.class);
         intent.setData(CodeUtils.saveToCache("custom/result_bitmap_uri", bitmap));
         safedkStartActivity(this.activity, intent);

         // The gallery copy is saved only for a real capture, after the result screen has been
         // asked to start.
         if (bitmap != null) {
            ShareUtils.saveImageToGallery(this.activity, bitmap);
         }
      } catch (Exception e) {
      }

      // Reached even if the block above failed, because any exception there is swallowed, so the
      // loading indicator from saveAndOpenResult is cleared.
      this.activity.hideLoading();
   }
}
