/*
 * Video lifecycle callback for native video; when a video ends it only reads the debug flag and
 * notifies nothing.
 */
package src.ad.adapters;

import config.AdConfig;
import com.google.android.gms.ads.VideoController;

public final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {

    public VideoEndListener() {
    }

    @Override
    public final void onVideoEnd() {
        boolean TESTValog = AdConfig.debug;
    }

}
