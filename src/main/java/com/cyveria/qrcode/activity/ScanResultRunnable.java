/*
 * Background tasks for the scan result screen, with kind choosing one of two jobs. Kind 0 renders
 * a barcode image for the scanned result, stores it in CodeUtils.lastBitmap and posts 1001 through
 * IntPrefs. Any other kind saves the scan's history entry to the database and posts 1004.
 */
package com.cyveria.qrcode.activity;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.cyveria.qrcode.model.HistoryRepositoryImpl;
import com.cyveria.qrcode.util.CodeUtils;
import database.AppDatabase;
import prefs.IntPrefs;

public final class ScanResultRunnable implements Runnable {
    public final int kind;
    public final ScanResultActivity activity;

    public ScanResultRunnable(ScanResultActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ScanResultActivity scanResultActivity = this.activity;
                Bitmap bitmap = null;
                // A bitmap is built only when the result is a barcode and its format can be
                // written. Otherwise lastBitmap becomes null.
                if (CodeFormats.isBarcode(scanResultActivity.result) && CodeFormats.isCanWriteCode(scanResultActivity.result)) {
                    try {
                        String text = scanResultActivity.result.getText();
                        BarcodeFormat barcodeFormat = scanResultActivity.result.getBarcodeFormat();
                        int size = scanResultActivity.itemWidth;

                        // The second size is a third of itemWidth using integer division. For
                        // example, 600 gives 200 and 100 gives 33. Any exception while encoding
                        // leaves bitmap null.
                        bitmap = CodeUtils.createBarcodeBitmap(text, barcodeFormat, size, size / 3);
                    } catch (Exception ignore) {
                    }
                }
                // This is assigned even when bitmap is null, so an image from an earlier result
                // does not stay behind.
                CodeUtils.lastBitmap = bitmap;
                IntPrefs.post(1001);
                break;

            default:
                ScanResultActivity scanResultActivity2 = this.activity;
                // Nothing is saved or posted when fromNewScan is false. Otherwise the new id is
                // set on the history before 1004 is posted.
                if (scanResultActivity2.fromNewScan) {
                    // blockingGet holds the thread running this runnable until the insert returns
                    // the new row id.
                    Long id = ((HistoryRepositoryImpl) AppDatabase.getInstance().historyRepository).insert(scanResultActivity2.history).blockingGet();
                    scanResultActivity2.history.setId(id);
                    IntPrefs.post(1004);
                }
                break;
        }
    }

}
