/*
 * Encodes a sequence of bitmaps as GIF blocks on a caller-owned stream. Each addFrame call reads
 * the bitmap's RGB, reduces it to at most 256 colours, then writes that frame's blocks. The first
 * call also fixes the canvas size and writes the screen descriptor, global palette and optional
 * loop block. Fields carry state between calls (firstFrame, sizeSet, the current palette), so one
 * instance serves one file. repeat must be set before the first frame, and delay and dispose
 * before each frame that should use them.
 */
package gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF frame by frame. The caller opens it (sets out, writes the "GIF89a"
 * header and sets started) and closes it (writes the 0x3b trailer); addFrame writes the logical
 * screen, the global palette and loop block with the first frame, and every frame with its own
 * 256-colour palette.
 */
public class GifEncoder {
    public int width;
    public int height;
    /** Loop count written in the Netscape block: 0 loops forever, -1 writes no block. */
    public int repeat = -1;
    /** Frame delay in hundredths of a second. */
    public int delay = 0;
    public boolean started = false;
    public OutputStream out;
    public Bitmap image;
    /** RGB bytes of the current frame. */
    public byte[] pixels;
    /** Palette index of each pixel of the current frame. */
    public byte[] indexedPixels;
    public int colorDepth;
    /** RGB palette of the current frame. */
    public byte[] colorTab;
    public boolean[] usedEntry = new boolean[256];
    public int palSize = 7;
    public int dispose = -1;
    public boolean firstFrame = true;
    public boolean sizeSet = false;

    /**
     * Returns false without writing when the bitmap is null or started is false. It also returns
     * false when the stream throws, in which case part of a frame may already be written.
     */
    public boolean addFrame(Bitmap im) {
        if (im == null || !started) {
            return false;
        }
        try {
            // The size comes from the first frame unless the caller set width, height and sizeSet
            // beforehand; later frames of another size are scaled to it.
            if (!sizeSet) {
                width = im.getWidth();
                height = im.getHeight();
                sizeSet = true;
            }
            image = im;
            getImagePixels();
            analyzePixels();
            if (firstFrame) {
                writeLSD();
                writePalette();
                if (repeat >= 0) {
                    writeNetscapeExt();
                }
            }
            writeGraphicCtrlExt();
            writeImageDesc();
            // The global palette is the first frame's own, so only later frames need a local copy,
            // written right after their image descriptor.
            if (!firstFrame) {
                writePalette();
            }
            writePixels();
            firstFrame = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads the frame, scaled to the GIF size when it differs, into RGB bytes. */
    private void getImagePixels() {
        Bitmap source = image;
        // Scaling keeps every frame at width by height, so the index array always matches the size
        // in the descriptors; alpha is dropped when the colour bytes are taken.
        if (source.getWidth() != width || source.getHeight() != height) {
            source = Bitmap.createScaledBitmap(source, width, height, true);
        }
        int[] argb = new int[width * height];
        source.getPixels(argb, 0, width, 0, 0, width, height);
        pixels = new byte[argb.length * 3];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            pixels[i * 3] = (byte) ((c >> 16) & 0xff);
            pixels[i * 3 + 1] = (byte) ((c >> 8) & 0xff);
            pixels[i * 3 + 2] = (byte) (c & 0xff);
        }
    }

    /**
     * Builds a palette of the 256 most frequent colours (at 5 bits per channel) and maps every
     * pixel to its nearest palette entry.
     */
    private void analyzePixels() {
        int count = pixels.length / 3;
        int[] histogram = new int[32768];
        long[] sums = new long[32768 * 3];
        // Pixels are counted per 15-bit bucket, and the per-channel sums let each chosen bucket
        // become its mean colour rather than its corner value.
        for (int i = 0; i < count; i++) {
            int b = bucket(i);
            histogram[b]++;
            sums[b * 3] += pixels[i * 3] & 0xff;
            sums[b * 3 + 1] += pixels[i * 3 + 1] & 0xff;
            sums[b * 3 + 2] += pixels[i * 3 + 2] & 0xff;
        }
        int[] order = new int[256];
        int[] orderCount = new int[256];
        int used = 0;
        // Keeps the 256 busiest buckets in descending count order by insertion. Once the list is
        // full, a bucket replaces the last entry only if it is strictly busier, so on ties the
        // lower bucket number stays.
        for (int b = 0; b < histogram.length; b++) {
            int n = histogram[b];
            if (n == 0) {
                continue;
            }
            if (used < 256) {
                used++;
            } else if (n <= orderCount[255]) {
                continue;
            }
            int pos = used - 1;
            while (pos > 0 && orderCount[pos - 1] < n) {
                order[pos] = order[pos - 1];
                orderCount[pos] = orderCount[pos - 1];
                pos--;
            }
            order[pos] = b;
            orderCount[pos] = n;
        }
        colorTab = new byte[256 * 3];
        for (int i = 0; i < used; i++) {
            // each entry is the mean colour of its bucket
            int b = order[i];
            colorTab[i * 3] = (byte) (sums[b * 3] / histogram[b]);
            colorTab[i * 3 + 1] = (byte) (sums[b * 3 + 1] / histogram[b]);
            colorTab[i * 3 + 2] = (byte) (sums[b * 3 + 2] / histogram[b]);
        }
        usedEntry = new boolean[256];
        indexedPixels = new byte[count];
        // Pixels in the same bucket share one nearest-colour search through this cache, so the
        // palette scan runs at most once per distinct bucket, not once per pixel.
        int[] cache = new int[32768];
        java.util.Arrays.fill(cache, -1);
        for (int i = 0; i < count; i++) {
            int b = bucket(i);
            int index = cache[b];
            if (index < 0) {
                index = findClosest(pixels[i * 3] & 0xff, pixels[i * 3 + 1] & 0xff, pixels[i * 3 + 2] & 0xff, used);
                cache[b] = index;
            }
            usedEntry[index] = true;
            indexedPixels[i] = (byte) index;
        }
        pixels = null;
        colorDepth = 8;
        palSize = 7;
    }

    private int bucket(int i) {
        // Worked example: r=255, g=0, b=8 gives (0xf8<<7) | 0 | 1 = 31745. Red takes bits 10-14,
        // green bits 5-9 and blue bits 0-4, for 32768 buckets.
        return ((pixels[i * 3] & 0xf8) << 7) | ((pixels[i * 3 + 1] & 0xf8) << 2) | ((pixels[i * 3 + 2] & 0xff) >> 3);
    }

    private int findClosest(int r, int g, int b, int used) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        // Uses squared RGB distance; strict less-than means the earlier, busier entry wins a tie.
        for (int i = 0; i < Math.max(used, 1); i++) {
            int dr = r - (colorTab[i * 3] & 0xff);
            int dg = g - (colorTab[i * 3 + 1] & 0xff);
            int db = b - (colorTab[i * 3 + 2] & 0xff);
            int d = dr * dr + dg * dg + db * db;
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    private void writeLSD() throws IOException {
        writeShort(width);
        writeShort(height);
        // global colour table present, 8 bits of colour resolution, table of 2^(palSize+1)
        out.write(0x80 | 0x70 | palSize);
        out.write(0);
        out.write(0);
    }

    private void writeNetscapeExt() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        // The sub-block holds three bytes: id 1, then repeat as a little-endian short.
        writeShort(repeat);
        out.write(0);
    }

    private void writeGraphicCtrlExt() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        // Only the low three bits of dispose are used, shifted into bits 2-4 of the packed byte. A
        // negative dispose writes 0, and the transparency bit is never set.
        int disp = dispose >= 0 ? dispose & 7 : 0;
        out.write(disp << 2);
        writeShort(delay);
        out.write(0);
        out.write(0);
    }

    private void writeImageDesc() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // the first frame uses the global table, later frames carry a local one
        if (firstFrame) {
            out.write(0);
        } else {
            out.write(0x80 | palSize);
        }
    }

    private void writePalette() throws IOException {
        out.write(colorTab, 0, colorTab.length);
        int n = (3 * 256) - colorTab.length;
        for (int i = 0; i < n; i++) {
            out.write(0);
        }
    }

    /** LZW-compresses the indexed pixels into data sub-blocks. */
    private void writePixels() throws IOException {
        // With colorDepth 8 the minimum code size is 8, so clear is 256, end is 257, new strings
        // start at 258 and codes begin 9 bits wide.
        int initCodeSize = Math.max(2, colorDepth);
        out.write(initCodeSize);
        BlockWriter writer = new BlockWriter(out);
        int clearCode = 1 << initCodeSize;
        int endCode = clearCode + 1;
        int codeSize = initCodeSize + 1;
        int nextCode = endCode + 1;
        // Keys pack the prefix code (at most 4095) above the 8-bit pixel index, so each
        // string-plus-one-pixel pair maps to one int.
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
        writer.writeCode(clearCode, codeSize);
        int prefix = -1;
        for (int i = 0; i < indexedPixels.length; i++) {
            int k = indexedPixels[i] & 0xff;
            if (prefix < 0) {
                prefix = k;
                continue;
            }
            int key = (prefix << 8) | k;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            // The longest known string ends here. Its code is emitted and the new string is
            // registered, widening codes when nextCode reaches the next power of two, up to 12
            // bits.
            writer.writeCode(prefix, codeSize);
            if (nextCode < 4096) {
                table.put(key, nextCode);
                if (nextCode == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
                nextCode++;
            } else {
                // At 4096 entries the table is full. A clear code tells the decoder to reset, and
                // both sides restart at the initial width with the next code endCode + 1.
                writer.writeCode(clearCode, codeSize);
                table.clear();
                codeSize = initCodeSize + 1;
                nextCode = endCode + 1;
            }
            prefix = k;
        }
        if (prefix >= 0) {
            writer.writeCode(prefix, codeSize);
            // the decoder adds one more entry on reading that code
            if (nextCode == (1 << codeSize) && codeSize < 12) {
                codeSize++;
            }
        }
        writer.writeCode(endCode, codeSize);
        writer.finish();
        out.write(0);
    }

    /**
     * Little-endian, as GIF stores every 16-bit field: 300 is written as 0x2C, then 0x01.
     */
    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    /** Packs codes least-significant bit first into sub-blocks of up to 255 bytes. */
    private static final class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockSize;
        private int bitBuffer;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void writeCode(int code, int size) throws IOException {
            // Codes are at most 12 bits and at most 7 bits wait in the buffer, so the int never
            // overflows. For example, a 9-bit code after 3 pending bits fills one byte and leaves
            // 4.
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                writeByte(bitBuffer & 0xff);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void writeByte(int b) throws IOException {
            block[blockSize++] = (byte) b;
            if (blockSize == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            // Each sub-block is its length byte followed by up to 255 data bytes. An empty block
            // is skipped, so a zero length byte appears only as the terminator.
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }

        void finish() throws IOException {
            // Leftover bits are padded with zeros into one last byte before the final partial
            // block goes out.
            if (bitCount > 0) {
                writeByte(bitBuffer & 0xff);
                bitBuffer = 0;
                bitCount = 0;
            }
            flushBlock();
        }
    }
}
