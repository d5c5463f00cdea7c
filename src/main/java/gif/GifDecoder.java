/*
 * Turns GIF bytes into a list of independent bitmaps with per-frame delays, plus the canvas size
 * and loop count. read(InputStream) buffers the whole stream in memory and hands the bytes to
 * read(byte[]), which lets StandardGifDecoder parse them and then steps through every frame once.
 * The results land in public fields that getFrames and getFrameCount expose. Each read call
 * replaces frames with a fresh list first, so frames from an earlier call never survive a later
 * read.
 */
package gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of a GIF into its own full-size bitmap, with the frame's delay. The byte
 * level work is done by Glide's StandardGifDecoder.
 */
public class GifDecoder {
    /**
     * These reuse Glide's own values, so a status returned straight from decoder.read compares
     * equal to them.
     */
    public static final int STATUS_OK = StandardGifDecoder.STATUS_OK;
    public static final int STATUS_FORMAT_ERROR = StandardGifDecoder.STATUS_FORMAT_ERROR;
    public static final int STATUS_OPEN_ERROR = StandardGifDecoder.STATUS_OPEN_ERROR;

    /** One decoded frame: the composed picture and its display time in ms. */
    public static class GifFrame {
        public Bitmap bitmap;
        public int delay;

        public GifFrame(Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
            this.delay = delay;
        }
    }

    public List<GifFrame> frames;
    public int width;
    public int height;
    /** Netscape loop count: 0 loops forever, -1 when the file has none. */
    public int loopCount;

    /** Reads the whole stream and decodes all frames; returns STATUS_OK (0) on success. */
    public int read(InputStream is) {
        frames = new ArrayList<>();
        if (is == null) {
            return STATUS_OPEN_ERROR;
        }
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            data = out.toByteArray();
            // The stream is closed here on success and in the catch on failure, so the caller
            // cannot keep using it after read returns.
            is.close();
        } catch (IOException e) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            return STATUS_OPEN_ERROR;
        }
        return read(data);
    }

    public int read(byte[] data) {
        frames = new ArrayList<>();
        StandardGifDecoder decoder = new StandardGifDecoder(new FrameBitmapProvider());
        int status = decoder.read(data);
        // A partial decode still goes on to decode whatever frames were parsed, and can end in
        // STATUS_OK.
        if (status != STATUS_OK && status != StandardGifDecoder.STATUS_PARTIAL_DECODE) {
            return status;
        }
        width = decoder.getWidth();
        height = decoder.getHeight();
        loopCount = decoder.getNetscapeLoopCount();
        int count = decoder.getFrameCount();
        if (count == 0) {
            return STATUS_FORMAT_ERROR;
        }
        for (int i = 0; i < count; i++) {
            // advance comes before getNextFrame because the decoder starts before the first frame;
            // getNextDelay then gives the delay of the frame about to be drawn.
            decoder.advance();
            int delay = decoder.getNextDelay();
            Bitmap bitmap = decoder.getNextFrame();
            // A null frame ends the read with the frames decoded so far still in the list.
            if (bitmap == null) {
                return STATUS_FORMAT_ERROR;
            }
            frames.add(new GifFrame(bitmap, delay));
        }
        decoder.clear();
        return STATUS_OK;
    }

    public List<GifFrame> getFrames() {
        return frames;
    }

    public int getFrameCount() {
        return frames == null ? 0 : frames.size();
    }

    /** Hands out fresh buffers, so each decoded frame keeps its own bitmap. */
    private static final class FrameBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
