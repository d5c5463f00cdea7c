/*
 * Renders codes with CodeUtils and with CodeEditView and reads them back with ZXing, so a style
 * that breaks scanning fails the tests. styledBean writes a red PNG logo into the app's template
 * folder and gives each of the three finder eyes its own outer and inner colour. The render test
 * checks those colours at pixel positions derived from the module grid. The preview test counts
 * pixels of each colour in a drawn CodeEditView.
 */
package com.cyveria.qrcode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import pl.droidsonroids.gif.GifImageView;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.view.CodeEditView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The styled renderer: its bitmaps decode back to their text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeRenderTest {

    /**
     * Copies the bitmap into an ARGB int array with stride w and lets ZXing binarize and decode
     * it; when no code is found ZXing throws, which fails the calling test.
     */
    public static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** A design with coloured eyes (each its own), a logo picture and a caption. */
    public static CodeBean styledBean() throws Exception {
        // The logo file is written into filesDir/template before the bean names it by picName;
        // mkdirs creates the folder on a fresh run.
        File dir = new File(App.instance.getFilesDir(), "template");
        dir.mkdirs();
        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "logo_test.png"))) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CodeBean bean = new CodeBean();
        // The plain setters colour the top-left eye, the R setters the top-right eye and the B
        // setters the bottom-left eye, as the pixel checks in the render test confirm.
        bean.getCodeEye().setOuterColor("#0000FF");
        bean.getCodeEye().setInnerColor("#008000");
        bean.getCodeEye().setOuterColorR("#800000");
        bean.getCodeEye().setInnerColorR("#000080");
        bean.getCodeEye().setOuterColorB("#404000");
        bean.getCodeEye().setInnerColorB("#004040");
        bean.getLogo().setPicName("logo_test.png");
        bean.getText().setText("Caption");
        return bean;
    }

    @Test
    public void plainAndStyledCodesDecode() throws Exception {
        Bitmap plain = CodeUtils.renderQrCode("https://example.com/plain", new CodeBean(), 1f);
        assertNotNull(plain);
        assertEquals("https://example.com/plain", decode(plain));

        Bitmap styled = CodeUtils.renderQrCode("Hello styled code", styledBean(), 1f);
        assertNotNull(styled);
        assertEquals("Hello styled code", decode(styled));
        // 800 px, 7% padding and a version-1 code (21 modules): 35 px modules from 32 px.
        int module = (int) ((800 - 112) / 21f);
        int start = (800 - module * 21) / 2;
        // Every sample sits at a module centre: near is 80 (module 0), mid is 176 (module 3), far
        // is 720 (module 20) and farMid is 624 (module 17). Each pair therefore hits either an
        // eye's outer ring or its inner square.
        int far = start + module * 21 - module / 2;
        int near = start + module / 2;
        int mid = start + module * 3 + module / 2;
        int farMid = start + module * 18 - module / 2;
        assertEquals(Color.parseColor("#0000FF"), styled.getPixel(near, near));
        assertEquals(Color.parseColor("#008000"), styled.getPixel(mid, mid));
        assertEquals(Color.parseColor("#800000"), styled.getPixel(far, near));
        assertEquals(Color.parseColor("#000080"), styled.getPixel(farMid, mid));
        assertEquals(Color.parseColor("#404000"), styled.getPixel(near, far));
        assertEquals(Color.parseColor("#004040"), styled.getPixel(mid, farMid));
        // The centre of the 800 px code holds the red logo.
        assertEquals(Color.RED, styled.getPixel(400, 400));
        // the caption in the band below the code
        int dark = 0;
        // Row 800 lies just past the code's 800 px square, so any pure black pixel there comes
        // from the caption.
        for (int x = 300; x < 500; x++) {
            dark += styled.getPixel(x, 800) == Color.BLACK ? 1 : 0;
        }
        assertEquals(true, dark > 0);
    }

    static int count(Bitmap bitmap, String color) {
        // Matches exact ARGB values, so only fully opaque pixels of that colour count and blended
        // edges are left out.
        int wanted = Color.parseColor(color);
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += bitmap.getPixel(x, y) == wanted ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void editorPreviewShowsTheSameDesign() throws Exception {
        CodeEditView view = new CodeEditView(App.instance);
        view.setGifView(new GifImageView(App.instance));
        view.setCodeData(styledBean());
        view.setContent("Hello styled code");
        // The view is measured and laid out at 800 by 900 and then drawn into a bitmap of the same
        // size, which gives the editor's preview as pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 900);
        Bitmap preview = Bitmap.createBitmap(800, 900, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(preview));
        assertEquals("Hello styled code", decode(preview));
        // More than 100 pixels of each eye colour, and of the logo red, show that the preview
        // carries every style of the design.
        for (String color : new String[]{"#0000FF", "#008000", "#800000", "#000080", "#404000", "#004040"}) {
            assertTrue(color, count(preview, color) > 100);
        }
        assertTrue(count(preview, "#FF0000") > 100);
    }
}
