/*
 * Playback runs through scheduleSelf: each run of nextFrame advances frameIndex, counts a finished
 * loop when it wraps to frame 0, and once loopCount loops are done (with loopCount above 0) it
 * stays on the last frame and stops; a frame delay under 20 ms is raised to 20 ms.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import gif.GifDecoder;

/**
 * A stand-in for android-gif-drawable's GifDrawable, whose native decoder cannot load on the JVM.
 * It decodes all frames up front with the app's gif.GifDecoder and plays them through the
 * drawable's scheduling callbacks. Only the members the app calls are here.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final List<GifDecoder.GifFrame> frames;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private int frameIndex;
    private int loopCount;
    private int loopsDone;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            frameIndex++;
            if (frameIndex >= frames.size()) {
                frameIndex = 0;
                loopsDone++;
                if (loopCount > 0 && loopsDone >= loopCount) {
                    frameIndex = frames.size() - 1;
                    running = false;
                    invalidateSelf();
                    return;
                }
            }
            invalidateSelf();
            scheduleNext();
        }
    };

    public GifDrawable(InputStream stream) throws IOException {
        GifDecoder decoder = new GifDecoder();
        int status = decoder.read(stream);
        if (status != GifDecoder.STATUS_OK) {
            throw new IOException("GIF decoding failed, status " + status);
        }
        frames = decoder.getFrames();
        loopCount = Math.max(decoder.loopCount, 0);
    }

    public GifDrawable(File file) throws IOException {
        this(new FileInputStream(file));
    }

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        this(openStream(resolver, uri));
    }

    private static InputStream openStream(ContentResolver resolver, Uri uri) throws IOException {
        InputStream stream = resolver.openInputStream(uri);
        if (stream == null) {
            throw new IOException("cannot open " + uri);
        }
        return stream;
    }

    /** 0 plays forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getNumberOfFrames() {
        return frames.size();
    }

    public Bitmap getCurrentFrame() {
        return frames.get(frameIndex).bitmap;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        loopsDone = 0;
        scheduleNext();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    /** Stops and frees the frames. A recycled drawable draws nothing. */
    public void recycle() {
        stop();
        for (GifDecoder.GifFrame frame : frames) {
            frame.bitmap.recycle();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void scheduleNext() {
        int delay = frames.get(frameIndex).delay;
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + Math.max(delay, 20));
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = frames.get(frameIndex).bitmap;
        if (bitmap.isRecycled()) {
            return;
        }
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, src, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.get(0).bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.get(0).bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
