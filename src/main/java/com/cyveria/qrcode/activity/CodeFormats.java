package com.cyveria.qrcode.activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * What the result and code screens ask of a scanned format: whether it is a one-dimensional
 * barcode, and whether such a barcode can be drawn again (zxing has writers for all 1-D formats
 * but the RSS ones and the UPC/EAN extension).
 */
public final class CodeFormats {
    private CodeFormats() {
    }

    public static boolean isBarcode(Result result) {
        switch (result.getBarcodeFormat()) {
            case CODABAR:
            case CODE_39:
            case CODE_93:
            case CODE_128:
            case EAN_8:
            case EAN_13:
            case ITF:
            case RSS_14:
            case RSS_EXPANDED:
            case UPC_A:
            case UPC_E:
            case UPC_EAN_EXTENSION:
                return true;
            default:
                return false;
        }
    }

    public static boolean isCanWriteCode(Result result) {
        BarcodeFormat format = result.getBarcodeFormat();
        return isBarcode(result) && format != BarcodeFormat.RSS_14
                && format != BarcodeFormat.RSS_EXPANDED && format != BarcodeFormat.UPC_EAN_EXTENSION;
    }
}
