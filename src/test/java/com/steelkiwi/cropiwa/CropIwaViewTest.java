package com.steelkiwi.cropiwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The crop stand-in (what EditSelectPicActivity crops a picked picture with) cuts its crop area out
 * of the picture and writes it where the save config says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CropIwaViewTest {

    /** A 200x100 picture, red on the left half and blue on the right half. */
    private Uri writePicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 0, 200, 100, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private File target(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "custom/" + name);
        file.getParentFile().mkdirs();
        return file;
    }

    @Test
    public void cropsTheCentredSquareAndWritesItToTheConfigUri() throws Exception {
        CropIwaView view = new CropIwaView(RuntimeEnvironment.getApplication());
        view.setImageUri(writePicture());
        File out = target("crop.png");
        Uri[] saved = new Uri[1];
        view.setCropSaveCompleteListener(uri -> saved[0] = uri);
        view.setErrorListener(e -> {
            throw new AssertionError(e);
        });

        view.crop(new CropIwaSaveConfig.Builder(Uri.fromFile(out))
                .setCompressFormat(Bitmap.CompressFormat.PNG).setQuality(100).build());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Uri.fromFile(out), saved[0]);
        Bitmap result = decode(out);
        // The default area is a centred square of 80% of the shorter side: x 60..140, y 10..90.
        assertEquals(80, result.getWidth());
        assertEquals(80, result.getHeight());
        assertEquals(Color.RED, result.getPixel(20, 40));
        assertEquals(Color.BLUE, result.getPixel(60, 40));
    }

    @Test
    public void scalesTheCropToTheConfigSize() throws Exception {
        CropIwaView view = new CropIwaView(RuntimeEnvironment.getApplication());
        view.setImageUri(writePicture());
        File out = target("scaled.png");
        view.crop(new CropIwaSaveConfig.Builder(Uri.fromFile(out)).setSize(40, 40).build());
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap result = decode(out);
        assertEquals(40, result.getWidth());
        assertEquals(40, result.getHeight());
    }

    @Test
    public void reportsAnErrorWithoutAPicture() {
        CropIwaView view = new CropIwaView(RuntimeEnvironment.getApplication());
        Throwable[] error = new Throwable[1];
        Uri[] saved = new Uri[1];
        view.setCropSaveCompleteListener(uri -> saved[0] = uri);
        view.setErrorListener(e -> error[0] = e);
        view.crop(new CropIwaSaveConfig.Builder(Uri.fromFile(target("none.png"))).build());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(error[0]);
        assertNull(saved[0]);
    }
}
