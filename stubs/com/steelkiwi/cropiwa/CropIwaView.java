/*
 * Shows the image fixed and fitted in the view under a square crop area kept in full-image pixels,
 * which one finger drags and a pinch resizes; the library also pans and zooms the image itself.
 * crop decodes the full image again on the calling thread and reports through the main looper.
 */
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stand-in for com.steelkiwi:cropiwa's CropIwaView (the library is not served by any registry
 * here). It shows the image at setImageUri fitted into the view with a square crop area on top: one
 * finger moves the area, two fingers resize it. crop(config) cuts that area out of the full-size
 * image, scales it to the config's size when one is set, writes it to the config's uri and then
 * tells the save-complete listener (or the error listener) on the main thread.
 */
public class CropIwaView extends FrameLayout {

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private static final int MAX_PREVIEW_SIDE = 2048;
    private static final float MIN_CROP_SIDE = 32f;

    private Uri imageUri;
    private Bitmap preview;
    /** Size of the full image in pixels. */
    private int imageWidth;
    private int imageHeight;
    /** The crop area in full-image pixels. */
    private final RectF cropRect = new RectF();
    /** Where the image is drawn in the view. */
    private final RectF imageBounds = new RectF();

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    private CropSaveCompleteListener cropSaveCompleteListener;
    private ErrorListener errorListener;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropIwaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float side = cropRect.width() * detector.getScaleFactor();
                side = Math.max(MIN_CROP_SIDE, Math.min(side, Math.min(imageWidth, imageHeight)));
                float cx = cropRect.centerX();
                float cy = cropRect.centerY();
                cropRect.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
                keepCropInsideImage();
                invalidate();
                return true;
            }
        });
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri;
        preview = null;
        imageWidth = 0;
        imageHeight = 0;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = openInput(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // For example, at 5000×3000 pixels both 5000 and 2500 exceed 2048, so inSampleSize
            // ends at 4 and the preview is 1250×750, while imageWidth and imageHeight keep the
            // full size.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PREVIEW_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = openInput(uri)) {
                preview = BitmapFactory.decodeStream(in, null, options);
            }
            if (preview != null) {
                imageWidth = bounds.outWidth > 0 ? bounds.outWidth : preview.getWidth();
                imageHeight = bounds.outHeight > 0 ? bounds.outHeight : preview.getHeight();
            }
        } catch (Exception e) {
            // When loading throws, the size stays 0, so the crop area is empty, nothing is drawn
            // or handled on touch, and crop reports No image to crop.
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
        // The default crop area is a centred square of 80% of the shorter side.
        float side = Math.min(imageWidth, imageHeight) * 0.8f;
        cropRect.set((imageWidth - side) / 2, (imageHeight - side) / 2, (imageWidth + side) / 2, (imageHeight + side) / 2);
        updateImageBounds();
        invalidate();
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        this.cropSaveCompleteListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Cuts the crop area out of the full-size image and writes it to config.getDstUri(). Runs on
     * the calling thread; the listeners are called on the main thread.
     */
    public void crop(CropIwaSaveConfig config) {
        try {
            if (imageUri == null || imageWidth <= 0 || imageHeight <= 0) {
                throw new IllegalStateException("No image to crop");
            }
            Bitmap full;
            try (InputStream in = openInput(imageUri)) {
                full = BitmapFactory.decodeStream(in);
            }
            if (full == null) {
                throw new IllegalStateException("Cannot decode " + imageUri);
            }
            // The full image may decode at another size than the bounds said; scale the area to it.
            float sx = full.getWidth() / (float) imageWidth;
            float sy = full.getHeight() / (float) imageHeight;
            Rect area = new Rect(Math.round(cropRect.left * sx), Math.round(cropRect.top * sy),
                    Math.round(cropRect.right * sx), Math.round(cropRect.bottom * sy));
            if (!area.intersect(0, 0, full.getWidth(), full.getHeight()) || area.isEmpty()) {
                throw new IllegalStateException("Empty crop area");
            }
            Bitmap cropped = Bitmap.createBitmap(full, area.left, area.top, area.width(), area.height());
            // Both sizes must be positive; the area is stretched to them without keeping its
            // ratio.
            if (config.getWidth() > 0 && config.getHeight() > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, config.getWidth(), config.getHeight(), true);
            }
            try (OutputStream out = openOutput(config.getDstUri())) {
                if (out == null || !cropped.compress(config.getCompressFormat(), config.getQuality(), out)) {
                    throw new IllegalStateException("Cannot write " + config.getDstUri());
                }
            }
            final Uri saved = config.getDstUri();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cropSaveCompleteListener != null) {
                        cropSaveCompleteListener.onCroppedRegionSaved(saved);
                    }
                }
            });
        } catch (final Throwable e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(e);
                    }
                }
            });
        }
    }

    /** file: uris are read straight from the file, others through the content resolver. */
    private InputStream openInput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return getContext().getContentResolver().openInputStream(uri);
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return getContext().getContentResolver().openOutputStream(uri);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageBounds();
    }

    private void updateImageBounds() {
        if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            imageBounds.setEmpty();
            return;
        }
        float scale = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
        float w = imageWidth * scale;
        float h = imageHeight * scale;
        imageBounds.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private float viewScale() {
        return imageWidth > 0 ? imageBounds.width() / imageWidth : 0f;
    }

    private void keepCropInsideImage() {
        float dx = 0;
        float dy = 0;
        if (cropRect.left < 0) dx = -cropRect.left;
        if (cropRect.right > imageWidth) dx = imageWidth - cropRect.right;
        if (cropRect.top < 0) dy = -cropRect.top;
        if (cropRect.bottom > imageHeight) dy = imageHeight - cropRect.bottom;
        cropRect.offset(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (preview == null || imageBounds.isEmpty()) {
            return;
        }
        canvas.drawBitmap(preview, null, imageBounds, null);
        float scale = viewScale();
        RectF area = new RectF(imageBounds.left + cropRect.left * scale, imageBounds.top + cropRect.top * scale,
                imageBounds.left + cropRect.right * scale, imageBounds.top + cropRect.bottom * scale);
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, area.top, dimPaint);
        canvas.drawRect(imageBounds.left, area.bottom, imageBounds.right, imageBounds.bottom, dimPaint);
        canvas.drawRect(imageBounds.left, area.top, area.left, area.bottom, dimPaint);
        canvas.drawRect(area.right, area.top, imageBounds.right, area.bottom, dimPaint);
        canvas.drawRect(area, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preview == null || imageBounds.isEmpty()) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float scale = viewScale();
                    // View pixels become image pixels: at a view scale of 0.5, a 10-pixel drag
                    // moves the area 20 image pixels.
                    cropRect.offset((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                    keepCropInsideImage();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            default:
                return true;
        }
    }
}
