/*
 * Maps the type stored on a scan History to a display label resource or an English name, and back
 * from that name, and shares or saves bitmaps as PNG. The stored type uses three ranges:
 * non-negative zxing ParsedResultType ordinals; one value just past those ordinals for clipboard
 * text; and negative values derived from BarcodeFormat ordinals. URI results are refined by a
 * second type from UriResultHandler.URI_TYPE. shareBitmap writes a cache file and hands its Uri to
 * startShareIntent, which builds and launches a chooser. saveImageToGallery inserts a MediaStore
 * entry, writes the image into it and shows a toast through ToastTask.
 */
package com.cyveria.qrcode.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.ids.StringIds;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.result.ParsedResultType;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.History;
import app.scan.result.UriResultHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

public abstract class ShareUtils {

    /**
     * Relative folder Pictures/QRcode_generator/ built with the platform separator. On Android 10
     * and later, saveImageToGallery gives it to MediaStore as the relative path; the older branch
     * builds the same folder by hand.
     */
    public static final String savePath = Environment.DIRECTORY_PICTURES + File.separator + "QRcode_generator" + File.separator;

    /**
     * Result type of a code made from clipboard text. zxing's ParsedResultType has no such value,
     * so it takes the first ordinal after that enum's.
     */
    public static final int RESULT_TYPE_CLIPBOARD = ParsedResultType.values().length;

    // Barcode formats are stored as negative result types: -1 - format ordinal.
    public static int getResultTypeLabelRes(History history) {
        // Checks run top to bottom and the first match wins. The non-negative codes are ordinals
        // of the linked zxing enums, so stored values only keep their meaning while those enums
        // keep their order.
        if (history.getResultType() == ParsedResultType.TEXT.ordinal()) {
            return StringIds.scan_result_text;
        } else if (history.getResultType() == ParsedResultType.ADDRESSBOOK.ordinal()) {
            return StringIds.scan_result_contact;
        } else if (history.getResultType() == ParsedResultType.EMAIL_ADDRESS.ordinal()) {
            return StringIds.scan_result_email;
        } else if (history.getResultType() == ParsedResultType.PRODUCT.ordinal()) {
            return StringIds.scan_result_product;
        } else if (history.getResultType() == ParsedResultType.URI.ordinal()) {
            // URI results carry a second type naming the site. A second type that matches none of
            // these branches leaves the chain and reaches the final text fallback, not a URL
            // label.
            if (history.getResultSecondType() == UriResultHandler.URI_TYPE.URI.ordinal()) {
                return StringIds.scan_result_url;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.INSTAGRAM.ordinal()) {
                return StringIds.scan_result_instagram;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.YOUTUBE.ordinal()) {
                return StringIds.scan_result_youtube;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.FACEBOOK.ordinal()) {
                return StringIds.scan_result_facebook;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.SPOTIFY.ordinal()) {
                return StringIds.scan_result_spotify;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.VIBER.ordinal()) {
                return StringIds.scan_result_viber;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.PAYPAL.ordinal()) {
                return StringIds.scan_result_paypal;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.TWITTER.ordinal()) {
                return StringIds.scan_result_twitter;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.WHATSAPP.ordinal()) {
                return StringIds.scan_result_whatsapp;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.LINE.ordinal()) {
                return StringIds.scan_result_line;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.LINKEDIN.ordinal()) {
                return StringIds.scan_result_linkedin;
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.TIKTOK.ordinal()) {
                return StringIds.scan_result_tiktok;
            }
        } else if (history.getResultType() == ParsedResultType.GEO.ordinal()) {
            return StringIds.scan_result_geo;
        } else if (history.getResultType() == ParsedResultType.TEL.ordinal()) {
            return StringIds.scan_result_tel;
        } else if (history.getResultType() == ParsedResultType.SMS.ordinal()) {
            return StringIds.scan_result_sms;
        } else if (history.getResultType() == ParsedResultType.CALENDAR.ordinal()) {
            return StringIds.scan_result_calendar;
        } else if (history.getResultType() == ParsedResultType.WIFI.ordinal()) {
            return StringIds.scan_result_wifi;
        } else if (history.getResultType() == ParsedResultType.ISBN.ordinal()) {
            return StringIds.scan_result_book;
        } else if (history.getResultType() == RESULT_TYPE_CLIPBOARD) {
            return StringIds.scan_result_clipboard;
        } else if (history.getResultType() == (-1 - BarcodeFormat.EAN_8.ordinal())) {
            return StringIds.type_ean_8;
        } else if (history.getResultType() == (-1 - BarcodeFormat.EAN_13.ordinal())) {
            return StringIds.type_ean_13;
        } else if (history.getResultType() == (-1 - BarcodeFormat.UPC_A.ordinal())) {
            return StringIds.type_upc_a;
        }else if (history.getResultType() == (-1 - BarcodeFormat.UPC_E.ordinal())) {
            return StringIds.type_upc_e;
        }else if (history.getResultType() == (-1 - BarcodeFormat.ITF.ordinal())) {
            return StringIds.type_itf;
        }else if (history.getResultType() == (-1 - BarcodeFormat.CODABAR.ordinal())) {
            return StringIds.type_codabar;
        }else if (history.getResultType() == (-1 - BarcodeFormat.CODE_39.ordinal())) {
            return StringIds.type_code_39;
        }else if (history.getResultType() == (-1 - BarcodeFormat.CODE_93.ordinal())) {
            return StringIds.type_code_93;
        }else if (history.getResultType() == (-1 - BarcodeFormat.CODE_128.ordinal())) {
            return StringIds.type_code_128;
        }
        // Reached for any type no branch matched, including other negative formats, other parsed
        // types and unmatched URI second types. Every path therefore returns a label resource.
        return StringIds.scan_result_text;
    }

    /**
     * Returns an English name for the same type codes, checked in the same order as
     * getResultTypeLabelRes. setHistoryTypeFromName reads these strings back, so a change of
     * spelling here needs the matching case there.
     */
    public static String getResultTypeName(History history) {
        if (history.getResultType() == ParsedResultType.TEXT.ordinal()) {
            return "Text";
        } else if (history.getResultType() == ParsedResultType.ADDRESSBOOK.ordinal()) {
            return "Contact";
        } else if (history.getResultType() == ParsedResultType.EMAIL_ADDRESS.ordinal()) {
            return "Email";
        } else if (history.getResultType() == ParsedResultType.PRODUCT.ordinal()) {
            return "Product";
        } else if (history.getResultType() == ParsedResultType.URI.ordinal()) {
            if (history.getResultSecondType() == UriResultHandler.URI_TYPE.URI.ordinal()) {
                return "Url";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.INSTAGRAM.ordinal()) {
                return "Instagram";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.YOUTUBE.ordinal()) {
                return "Youtube";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.FACEBOOK.ordinal()) {
                return "Facebook";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.SPOTIFY.ordinal()) {
                return "Spotify";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.VIBER.ordinal()) {
                return "Viber";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.PAYPAL.ordinal()) {
                return "Paypal";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.TWITTER.ordinal()) {
                return "Twitter";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.WHATSAPP.ordinal()) {
                return "Whatsapp";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.LINE.ordinal()) {
                return "Line";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.LINKEDIN.ordinal()) {
                return "Linkedin";
            } else if (history.getResultSecondType() == UriResultHandler.URI_TYPE.TIKTOK.ordinal()) {
                return "Tiktok";
            }
        } else if (history.getResultType() == ParsedResultType.GEO.ordinal()) {
            return "Location";
        } else if (history.getResultType() == ParsedResultType.TEL.ordinal()) {
            return "Phone";
        } else if (history.getResultType() == ParsedResultType.SMS.ordinal()) {
            return "Sms";
        } else if (history.getResultType() == ParsedResultType.CALENDAR.ordinal()) {
            return "Calendar";
        } else if (history.getResultType() == ParsedResultType.WIFI.ordinal()) {
            return "Wifi";
        } else if (history.getResultType() == ParsedResultType.ISBN.ordinal()) {
            return "ISBN";
        } else if (history.getResultType() == RESULT_TYPE_CLIPBOARD) {
            return "Clipboard";
        } else if (history.getResultType() == (-1 - BarcodeFormat.EAN_8.ordinal())) {
            return "EAN-8";
        } else if (history.getResultType() == (-1 - BarcodeFormat.EAN_13.ordinal())) {
            return "EAN-13";
        } else if (history.getResultType() == (-1 - BarcodeFormat.UPC_A.ordinal())) {
            return "UPC-A";
        }else if (history.getResultType() == (-1 - BarcodeFormat.UPC_E.ordinal())) {
            return "UPC-E";
        }else if (history.getResultType() == (-1 - BarcodeFormat.ITF.ordinal())) {
            return "ITF";
        }else if (history.getResultType() == (-1 - BarcodeFormat.CODABAR.ordinal())) {
            return "Codabar";
        }else if (history.getResultType() == (-1 - BarcodeFormat.CODE_39.ordinal())) {
            return "Code 39";
        }else if (history.getResultType() == (-1 - BarcodeFormat.CODE_93.ordinal())) {
            return "Code 93";
        }else if (history.getResultType() == (-1 - BarcodeFormat.CODE_128.ordinal())) {
            return "Code 128";
        }
        // Same fallback as the label lookup: any unmatched type, or a URI with an unknown second
        // type, is named Text.
        return "Text";
    }

    /**
     * Writes the stored type codes for a name as spelled by getResultTypeName. A null history or
     * null name returns without changing anything.
     */
    public static void setHistoryTypeFromName(History history, String name) {
        if (history == null || name == null) {
            return;
        }
        // A String switch compares with equals, so matching is exact and case-sensitive. A name
        // with no case, such as "url", falls through and leaves the history as it was.
        switch (name) {
            // Cases outside the URI group set only the main type, so any earlier second type stays
            // on the history.
            case "Text":
                history.setResultType(ParsedResultType.TEXT.ordinal());
                break;
            case "Contact":
                history.setResultType(ParsedResultType.ADDRESSBOOK.ordinal());
                break;
            case "Email":
                history.setResultType(ParsedResultType.EMAIL_ADDRESS.ordinal());
                break;
            // Sets the main type and resets the second type to plain URI.
            case "Url":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.URI.ordinal());
                break;
            case "Instagram":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.INSTAGRAM.ordinal());
                break;
            case "Youtube":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.YOUTUBE.ordinal());
                break;
            case "Facebook":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.FACEBOOK.ordinal());
                break;
            case "Spotify":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.SPOTIFY.ordinal());
                break;
            case "Viber":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.VIBER.ordinal());
                break;
            case "Paypal":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.PAYPAL.ordinal());
                break;
            case "Twitter":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.TWITTER.ordinal());
                break;
            case "Whatsapp":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.WHATSAPP.ordinal());
                break;
            case "Line":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.LINE.ordinal());
                break;
            case "Linkedin":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.LINKEDIN.ordinal());
                break;
            case "Tiktok":
                history.setResultType(ParsedResultType.URI.ordinal());
                history.setResultSecondType(UriResultHandler.URI_TYPE.TIKTOK.ordinal());
                break;
            case "Location":
                history.setResultType(ParsedResultType.GEO.ordinal());
                break;
            case "Phone":
                history.setResultType(ParsedResultType.TEL.ordinal());
                break;
            case "Sms":
                history.setResultType(ParsedResultType.SMS.ordinal());
                break;
            case "Calendar":
                history.setResultType(ParsedResultType.CALENDAR.ordinal());
                break;
            case "Wifi":
                history.setResultType(ParsedResultType.WIFI.ordinal());
                break;
            case "Clipboard":
                // Stores the value one past the last ParsedResultType ordinal, the same value both
                // lookups test for.
                history.setResultType(RESULT_TYPE_CLIPBOARD);
                break;
            case "EAN-8":
                // Same negative encoding as the lookups, -1 minus the format ordinal, so a format
                // at ordinal 6 is stored as -7.
                history.setResultType(-1 - BarcodeFormat.EAN_8.ordinal());
                break;
            case "EAN-13":
                history.setResultType(-1 - BarcodeFormat.EAN_13.ordinal());
                break;
            case "UPC-A":
                history.setResultType(-1 - BarcodeFormat.UPC_A.ordinal());
                break;
            case "UPC-E":
                history.setResultType(-1 - BarcodeFormat.UPC_E.ordinal());
                break;
            case "ITF":
                history.setResultType(-1 - BarcodeFormat.ITF.ordinal());
                break;
            case "Codabar":
                history.setResultType(-1 - BarcodeFormat.CODABAR.ordinal());
                break;
            case "Code 39":
                history.setResultType(-1 - BarcodeFormat.CODE_39.ordinal());
                break;
            case "Code 93":
                history.setResultType(-1 - BarcodeFormat.CODE_93.ordinal());
                break;
            case "Code 128":
                history.setResultType(-1 - BarcodeFormat.CODE_128.ordinal());
                break;
        }
    }

    /**
     * Encodes the bitmap into share.png in the app's external cache folder, replacing the previous
     * shared image, then passes its file Uri on. If writing throws an IOException the Uri stays
     * null, and startShareIntent returns without sharing.
     */
    public static void shareBitmap(Bitmap bitmap, String packagaeName, String text) {
        Uri uri = null;
        final File externalCacheDir = App.instance.getExternalCacheDir();
        final File file = new File(externalCacheDir, "share.png");
        try {
            // Creates the cache folder and the file when they are missing, so the output stream
            // can open.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 100. The stream is flushed and
            // closed before the Uri is built, so the file is complete when another app reads it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            uri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startShareIntent(App.instance, uri, packagaeName, text);
    }

    /**
     * Builds an ACTION_SEND intent for one image and starts it inside a chooser. A null uri, as
     * left by a failed write in shareBitmap, ends the call before anything is built.
     */
    public static void startShareIntent(App context, final Uri uri, String packagaeName, String text) {
        if (uri == null) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The Uri string is parsed back into a java.net.URI to rebuild the File. A syntax
                // error logs the stack trace and returns without sharing.
                File file = new File(new URI(uri.toString()));
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return;
            }
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // The same text is used as both body and subject; a null or empty text adds neither.
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_SUBJECT, text);
        }
        if (!TextUtils.isEmpty(packagaeName)) {
            intent.setPackage(packagaeName);
        }
        intent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(intent, context.getString(StringIds.scan_result_btn_share));
        // This resolves the inner intent, not the chooser. If no app can take the share, or the
        // named package cannot, the call ends quietly without starting anything.
        final ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            // The context is the application object, not an Activity, so starting an activity from
            // it needs FLAG_ACTIVITY_NEW_TASK.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Saves the bitmap through MediaStore as a PNG named from the current date. Returns true once
     * the image stream is written and closed. Returns false when the pre-Android-10 folder or file
     * cannot be prepared, the insert gives no Uri, no stream opens, or writing throws.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        boolean result = false;
        String fileName = CodeUtils.formatDateName(new Date()).concat(".png");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Android 10 and later place the entry by its relative path under savePath. Earlier
        // versions get the absolute file path in the DATA column, with the folder and an empty
        // file created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, savePath);
        } else {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File appDir = new File(directory, "QRcode_generator");
            File file = new File(appDir.getAbsolutePath(), fileName);
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            try {
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // The insert creates the MediaStore row and returns its content Uri, which then receives
        // the PNG bytes. A null Uri skips writing, so the method returns false.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                    // Only an Activity offers runOnUiThread here; it runs the toast at once when
                    // already on the UI thread and posts it otherwise. Mode 1 puts the saved file
                    // name into the success message. A non-Activity context saves the image
                    // without a toast.
                    if (context instanceof Activity) {
                        ToastTask toastTask = new ToastTask(fileName, 1);
                        ((Activity) context).runOnUiThread(toastTask);
                    }
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
