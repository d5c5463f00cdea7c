package com.google.zxing.qrcode.encoder;

import com.google.zxing.qrcode.decoder.Version;

/**
 * Marks what each module of an encoded QR matrix is, in place of the plain 0/1 that the encoder
 * writes. The renderers (CodeUtils.renderQrCode, CodeEditView, QREditView) read these kinds:
 * <ul>
 * <li>8 dark outer ring of a finder pattern, 7 its dark 3x3 centre, -8 the light ring between
 * them and the light separator around the finder;</li>
 * <li>3 dark and -3 light modules of the timing and alignment patterns;</li>
 * <li>2 dark modules of the format and version information and the fixed dark module (their light
 * modules stay 0, like light data);</li>
 * <li>1 dark and 0 light data and error-correction modules.</li>
 * </ul>
 * Positions follow the QR standard; the alignment centres come from zxing's Version.
 */
public final class QRCodeKinds {
    public static final int DATA_LIGHT = 0;
    public static final int DATA_DARK = 1;
    public static final int INFO_DARK = 2;
    public static final int FIXED_DARK = 3;
    public static final int FIXED_LIGHT = -3;
    public static final int EYE_INNER = 7;
    public static final int EYE_OUTER = 8;
    public static final int EYE_LIGHT = -8;

    private QRCodeKinds() {
    }

    /** Marks the kinds on code's matrix, which must be the bare symbol (no quiet zone). */
    public static QRCode mark(QRCode code) {
        ByteMatrix matrix = code.getMatrix();
        Version version = code.getVersion();
        if (matrix == null || version == null) {
            return code;
        }
        int dim = matrix.getWidth();
        markTiming(matrix, dim);
        markAlignment(matrix, version, dim);
        markFinder(matrix, 0, 0, dim);
        markFinder(matrix, dim - 7, 0, dim);
        markFinder(matrix, 0, dim - 7, dim);
        markFormat(matrix, dim);
        if (version.getVersionNumber() >= 7) {
            for (int i = 0; i < 6; i++) {
                for (int j = dim - 11; j < dim - 8; j++) {
                    markInfo(matrix, i, j);
                    markInfo(matrix, j, i);
                }
            }
        }
        return code;
    }

    /** The 7x7 finder with its top-left corner at (left, top), and its separator. */
    private static void markFinder(ByteMatrix matrix, int left, int top, int dim) {
        for (int y = top - 1; y <= top + 7; y++) {
            for (int x = left - 1; x <= left + 7; x++) {
                if (x < 0 || y < 0 || x >= dim || y >= dim) {
                    continue;
                }
                int ring = Math.max(Math.abs(x - left - 3), Math.abs(y - top - 3));
                if (ring == 3) {
                    matrix.set(x, y, EYE_OUTER);
                } else if (ring <= 1) {
                    matrix.set(x, y, EYE_INNER);
                } else {
                    // ring 2 inside the finder, ring 4 is the separator
                    matrix.set(x, y, EYE_LIGHT);
                }
            }
        }
    }

    private static void markTiming(ByteMatrix matrix, int dim) {
        for (int i = 8; i < dim - 8; i++) {
            markFixed(matrix, i, 6);
            markFixed(matrix, 6, i);
        }
    }

    private static void markAlignment(ByteMatrix matrix, Version version, int dim) {
        int[] centers = version.getAlignmentPatternCenters();
        for (int cy : centers) {
            for (int cx : centers) {
                // the three places taken by finder patterns get no alignment pattern
                if (cx - 2 < 8 && cy - 2 < 8 || cx + 2 > dim - 9 && cy - 2 < 8 || cx - 2 < 8 && cy + 2 > dim - 9) {
                    continue;
                }
                for (int y = cy - 2; y <= cy + 2; y++) {
                    for (int x = cx - 2; x <= cx + 2; x++) {
                        markFixed(matrix, x, y);
                    }
                }
            }
        }
    }

    private static void markFormat(ByteMatrix matrix, int dim) {
        for (int i = 0; i <= 8; i++) {
            if (i != 6) {
                markInfo(matrix, 8, i);
                markInfo(matrix, i, 8);
            }
        }
        for (int i = dim - 8; i < dim; i++) {
            markInfo(matrix, i, 8);
            // (8, dim - 8) is the module that is always dark
            markInfo(matrix, 8, i);
        }
    }

    private static void markFixed(ByteMatrix matrix, int x, int y) {
        int value = matrix.get(x, y);
        // timing and alignment patterns cross on column and row 6
        matrix.set(x, y, value == 1 || value == FIXED_DARK ? FIXED_DARK : FIXED_LIGHT);
    }

    private static void markInfo(ByteMatrix matrix, int x, int y) {
        if (matrix.get(x, y) == 1) {
            matrix.set(x, y, INFO_DARK);
        }
    }
}
