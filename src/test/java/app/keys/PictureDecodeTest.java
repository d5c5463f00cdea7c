/*
 * Runs scanning from a picked image under Robolectric with native graphics, so bitmap pixels and
 * PNG encoding are real. png paints a BitMatrix, or nothing, onto a white bitmap and saves it as a
 * PNG file Uri in the cache directory. pick opens the Scan tab and presses the gallery button,
 * then answers the picker's system request with that Uri. It passes the picker's result back to
 * MainActivity and waits for the fragment's progress dialog to close. The tests then read what
 * MainActivity started or toasted.
 */
package app.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.MainActivity;
import com.cyveria.qrcode.activity.ScanResultActivity;
import com.cyveria.qrcode.fragment.ScanFragment;
import com.cyveria.qrcode.model.History;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.ids.StringIds;
import app.ids.ViewIds;

/**
 * Scan from a picture, from the app's start: the Scan tab's gallery button asks for the media
 * permission, opens the picker (the Matisse stand-in, which asks the system picker), and the picked
 * PNG is decoded in the background (DispatchTask 2): a code opens ScanResultActivity, no code
 * shows the "not found" message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureDecodeTest {

    private static Uri png(BitMatrix matrix, int size, String name) throws Exception {
        // The matrix is painted from the top-left corner, one pixel per module, so size must be at
        // least the matrix size or the code is cut off.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (matrix != null) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = new File(App.instance.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the code's pixels are read back
            // exactly as drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks the image from the Scan tab's gallery button and waits for what the decode opens. */
    private static MainActivity pick(Uri image) throws InterruptedException {
        // Camera and both media-image permissions are granted so that neither the tab nor the
        // gallery button stops at a permission request.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES);
        Intent start = new Intent(App.instance, MainActivity.class);
        start.putExtra("from", "splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(ViewIds.group_3rd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(ViewIds.scan_from_img).performClick();

        // The gallery button's started intent must target the picker. It is kept to build the
        // picker and to match the result back to MainActivity's request.
        Intent toPicker = shadowOf(main).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), toPicker.getComponent().getClassName());
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker).setup().get();
        // The picker in turn asks the system for content. Answering that request with RESULT_OK
        // and the image Uri lets the picker set its own result.
        Intent system = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(image));
        // MainActivity receives whatever code and data the picker set, as if it had returned.
        shadowOf(main).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ScanFragment fragment = main.getScanFragment();
        // Decoding runs off the main thread while the progress dialog shows. The loop sleeps and
        // drains the main looper for up to ten seconds, and the assertion after it catches a
        // timeout.
        long end = System.currentTimeMillis() + 10000;
        while (fragment.progressDialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(fragment.progressDialog.isShowing());
        return main;
    }

    @Test
    public void pickedPngWithQrCodeOpensItsResult() throws Exception {
        // The 300x300 matrix fills the 300-pixel PNG exactly.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.org/picked", BarcodeFormat.QR_CODE, 300, 300);
        MainActivity main = pick(png(matrix, 300, "qr.png"));
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        History history = result.getParcelableExtra("history");
        assertEquals("https://example.org/picked", history.getRawText());
        assertEquals(BarcodeFormat.QR_CODE.name(), history.getFormat());
    }

    @Test
    public void pickedPngWithoutCodeSaysNotFoundAndStays() throws Exception {
        MainActivity main = pick(png(null, 200, "blank.png"));
        // With no code found, the "not found" toast is shown, nothing is started and MainActivity
        // stays open.
        assertEquals(App.instance.getString(StringIds.toast_scan_no_result), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
