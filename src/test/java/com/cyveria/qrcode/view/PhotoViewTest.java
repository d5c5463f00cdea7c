/*
 * Checks PhotoView's zoom limits on a 100 by 50 bitmap in a 400 by 400 view. After layout the
 * fitted scale reads 1 and a scale of 2 is kept as set. A request for 10 is capped at
 * PhotoView.MAX_SCALE, and setting 1 returns the view to the fitted size.
 */
package com.cyveria.qrcode.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import com.cyveria.qrcode.view.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    @Test
    public void zoomStaysWithinItsRangeAndResetsToFitted() {
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        assertEquals(1f, view.getScale(), 0.001f);
        view.setScale(2f);
        assertEquals(2f, view.getScale(), 0.001f);
        view.setScale(10f);
        assertEquals(PhotoView.MAX_SCALE, view.getScale(), 0.001f);
        view.setScale(1f);
        assertEquals(1f, view.getScale(), 0.001f);
    }
}
