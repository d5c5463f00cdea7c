/*
 * Media view that ignores the height it is offered and forces an exact height of width * 9 / 16.
 */
package src.ad.adapters;

import android.content.Context;

import com.google.android.gms.ads.nativead.MediaView;

/**
 * Media view that keeps 16:9 ratio.
 */
public final class AspectMediaView extends MediaView {
    public AspectMediaView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division happens before the float cast, so a width of 1080 gives 607, not 607.5.
        int height = (int) (float) (width * 9 / 16);
        int _height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, _height);
    }
}
