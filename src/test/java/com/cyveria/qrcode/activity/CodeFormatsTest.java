/*
 * Plain JUnit checks of the two format tests in CodeFormats, run on zxing Results that carry only
 * a text and a format.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;

public class CodeFormatsTest {

    private static Result of(BarcodeFormat format) {
        // Only the format varies between cases; the raw bytes and result points are null and the
        // timestamp is zero.
        return new Result("123", null, null, format, 0L);
    }

    @Test
    public void oneDimensionalFormatsAreBarcodes() {
        assertTrue(CodeFormats.isBarcode(of(BarcodeFormat.EAN_13)));
        assertTrue(CodeFormats.isBarcode(of(BarcodeFormat.CODE_128)));
        assertFalse(CodeFormats.isBarcode(of(BarcodeFormat.QR_CODE)));
        assertFalse(CodeFormats.isBarcode(of(BarcodeFormat.DATA_MATRIX)));
    }

    @Test
    public void onlyBarcodesZxingCanDrawAreRewritable() {
        assertTrue(CodeFormats.isCanWriteCode(of(BarcodeFormat.EAN_13)));
        // RSS_14 is a one-dimensional format, yet it is expected to be not rewritable.
        assertFalse(CodeFormats.isCanWriteCode(of(BarcodeFormat.RSS_14)));
        assertFalse(CodeFormats.isCanWriteCode(of(BarcodeFormat.QR_CODE)));
    }
}
