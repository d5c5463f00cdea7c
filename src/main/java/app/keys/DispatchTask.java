/*
 * Carries out the job picked by kind. Kinds 0, 1 and 3 push a loaded template list into a page's
 * adapter. Kind 2 decodes a gallery image on the calling thread and then posts two UI tasks. Kind
 * 17 decodes a camera frame under the shared reader's lock and reports to the capture handler by
 * Message. decodeUri is public and static, so an image can also be decoded without a task.
 */
package app.keys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.EditTemplatePageFragment;
import com.cyveria.qrcode.fragment.HomeFragment;
import com.cyveria.qrcode.fragment.ScanFragment;
import com.cyveria.qrcode.fragment.TemplatePageFragment;
import com.cyveria.qrcode.model.CodeBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.capture.CaptureHandler;
import app.capture.DecodeHandler;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.task.TaskRunnable;

/**
 * One Runnable for several jobs, chosen by kind. 0, 1 and 3 run on the UI thread and hand a loaded
 * template list (payload) to the page that asked for it (target is the loading TaskRunnable); 2
 * decodes the code in a picked image (payload, a Uri) for the ScanFragment (target); 17 decodes
 * one camera preview frame (payload, a Message with the bytes and the size) for the DecodeHandler
 * (target).
 */
public final class DispatchTask implements Runnable {
    /**
     * For kinds 0, 1 and 3 this is the TaskRunnable whose target is the page; for 2 it is the
     * ScanFragment; for 17 the DecodeHandler.
     */
    public final Object target;
    public final int kind;
    /**
     * A List<CodeBean>, a Uri or a Message, depending on kind.
     */
    public final Object payload;

    public DispatchTask(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 0: {
                // The refresh spinner stops even when loading gave no list; a null payload leaves
                // the page's old items in place.
                EditTemplatePageFragment fragment = (EditTemplatePageFragment) ((TaskRunnable) target).target;
                fragment.refreshLayout.setRefreshing(false);
                if (payload != null) {
                    fragment.adapter.updateItems((List<CodeBean>) payload);
                }
                return;
            }
            case 1: {
                HomeFragment fragment = (HomeFragment) ((TaskRunnable) target).target;
                if (fragment.loadingBar != null) {
                    fragment.loadingBar.hide();
                }
                // Kind 1 needs a non-null list, as addAll takes one. The adapter's own list is
                // cleared and refilled before the change is announced.
                fragment.template_adapter.items.clear();
                fragment.template_adapter.items.addAll((List<CodeBean>) payload);
                fragment.template_adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                TemplatePageFragment fragment = (TemplatePageFragment) ((TaskRunnable) target).target;
                List<CodeBean> codes = (List<CodeBean>) payload;
                // updateItems gets the list even when null or empty; the status call after it
                // picks between the list and the no-data view.
                fragment.listAdapter.updateItems(codes);
                // 1001 hides the empty view, 1003 shows "no data".
                fragment.updateEmptyStatus(codes == null || codes.isEmpty() ? 1003 : 1001);
                return;
            }
            case 2:
                decodeImage();
                return;
            case 17:
                decodeFrame();
                return;
            default:
                return;
        }
    }

    /**
     * Decodes the picked image, closes the progress dialog, then opens the result or says that no
     * code was found.
     */
    private void decodeImage() {
        final ScanFragment fragment = (ScanFragment) target;
        // The decode runs before any UI check, because the activity is looked up only afterwards;
        // decoding can outlast the screen, which is why it is tested for finishing.
        final Result result = decodeUri((Uri) payload);
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // TaskRunnable kind 4 is posted first. Both posts run on the UI thread in posting order,
        // so the progress dialog is gone before the result opens or the toast shows.
        activity.runOnUiThread(new TaskRunnable(4, this));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    fragment.onResultCallback(result);
                } else {
                    Toast.makeText(App.instance, StringIds.toast_scan_no_result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the image twice: first only its bounds, to choose a sample size, then the pixels. A
     * failure to open or read the stream, an undecodable image and an image with no code all give
     * null.
     */
    public static Result decodeUri(Uri uri) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = App.instance.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            // Large photos are read at most about 2048 px on the long side.
            int sample = 1;
            // Doubling keeps inSampleSize a power of two. For a 5000×3000 photo: 5000/1 and 5000/2
            // exceed 2048, 5000/4 = 1250 does not, so sample 4 reads about 1250×750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 2048) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = App.instance.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, about 4 bytes each on top of the bitmap; the sampling above keeps
        // this bounded.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for accuracy, which suits a single still image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer is tried first; only when it finds no code are the same pixels
            // thresholded again with GlobalHistogramBinarizer.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            } catch (NotFoundException e2) {
                return null;
            }
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Decodes one preview frame with the formats the settings allow, and tells the CaptureHandler
     * decode_succeeded (the Result, with the frame's grey image in the data bundle) or decode_failed.
     * Nothing is sent once decoding has been stopped.
     */
    private void decodeFrame() {
        DecodeHandler handler = (DecodeHandler) target;
        Message frame = (Message) payload;
        byte[] data = (byte[]) frame.obj;
        int width = frame.arg1;
        int height = frame.arg2;
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        // One MultiFormatReader is shared through the handler, so it is locked for the decode.
        // decodeWithState keeps the formats set on the reader earlier, and reset in finally clears
        // this frame's state before the next one.
        MultiFormatReader reader = handler.reader;
        synchronized (reader) {
            try {
                source = handler.buildLuminanceSource(data, width, height, handler.portrait);
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException | RuntimeException e) {
                rawResult = null;
            } finally {
                reader.reset();
            }
        }
        CaptureHandler captureHandler = handler.scanCallback;
        // The check comes after the decode, so a stop that arrives mid-decode still discards the
        // finished result.
        if (captureHandler == null || handler.decodeStopped) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(captureHandler, ViewIds.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // source is non-null here, because a result means buildLuminanceSource succeeded.
            int[] pixels = source.renderThumbnail();
            int thumbnailWidth = source.getThumbnailWidth();
            int thumbnailHeight = source.getThumbnailHeight();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // JPEG at quality 50 keeps the byte array small enough to carry in the Message's
            // bundle.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            bundle.putByteArray("barcode_bitmap", out.toByteArray());
            // Ratio of thumbnail to frame width, so points found on the frame can be scaled onto
            // the thumbnail; a 600 px wide source with a 300 px thumbnail gives 0.5.
            bundle.putFloat("barcode_scaled_factor", (float) thumbnailWidth / source.getWidth());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // The failure carries no data; its message code alone tells CaptureHandler that this
            // frame held no code.
            Message.obtain(captureHandler, ViewIds.decode_failed).sendToTarget();
        }
    }
}
