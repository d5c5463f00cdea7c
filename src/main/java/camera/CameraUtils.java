/*
 * Picks camera parameters from what a device reports. findBestPreviewSize sorts the supported
 * preview sizes by area and checks them in up to two passes against the screen's aspect ratio.
 * findSettableValue takes the first wanted value that is in the supported set, and checkAreas
 * turns focus or metering areas into a logged string. The methods share no state and can be called
 * in any order.
 */
package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers for the camera parameters: the preview size to use and which of several wanted values a
 * camera supports.
 */
public final class CameraUtils {
    private static final String TAG = "CameraUtils";
    /**
     * 480 × 320 = 153,600 pixels. Both passes below skip smaller sizes, but the largest-size
     * fallback does not check this.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    /**
     * Largest allowed gap between a size's long/short ratio and the screen's. A 1920×1080 screen
     * gives 1.778, so 1280×720 (1.778) passes and 1280×960 (1.333, a gap of 0.444) is skipped.
     */
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    private CameraUtils() {
    }

    /**
     * The supported preview size closest to the screen's aspect ratio (the preview is landscape,
     * so a portrait screen is compared turned), preferring an exact size match and else the
     * largest. Falls back to the camera's current preview size.
     */
    public static Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        Camera.Size defaultSize = parameters.getPreviewSize();
        if (rawSupportedSizes == null) {
            return new Point(defaultSize.width, defaultSize.height);
        }
        // Sorting a copy leaves the list returned by the parameters in its own order.
        List<Camera.Size> supportedPreviewSizes = new ArrayList<>(rawSupportedSizes);
        // Largest area first, so the first size each pass accepts is the biggest one that
        // qualifies.
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                return Integer.compare(b.height * b.width, a.height * a.width);
            }
        });
        int screenLong = Math.max(screenResolution.x, screenResolution.y);
        int screenShort = Math.min(screenResolution.x, screenResolution.y);
        double screenAspectRatio = screenLong / (double) screenShort;
        for (Camera.Size size : supportedPreviewSizes) {
            int realWidth = size.width;
            int realHeight = size.height;
            if (realWidth * realHeight < MIN_PREVIEW_PIXELS) {
                continue;
            }
            int maybeFlippedWidth = Math.max(realWidth, realHeight);
            int maybeFlippedHeight = Math.min(realWidth, realHeight);
            double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
            if (Math.abs(aspectRatio - screenAspectRatio) > MAX_ASPECT_DISTORTION) {
                continue;
            }
            // Returned as the camera lists it, not flipped. On a 1080×1920 portrait screen, a
            // supported 1920×1080 is an exact match and comes back as 1920×1080.
            if (maybeFlippedWidth == screenLong && maybeFlippedHeight == screenShort) {
                return new Point(realWidth, realHeight);
            }
        }
        // With no exact match, this pass takes the largest size within the ratio tolerance.
        for (Camera.Size size : supportedPreviewSizes) {
            int realWidth = size.width;
            int realHeight = size.height;
            if (realWidth * realHeight < MIN_PREVIEW_PIXELS) {
                continue;
            }
            double aspectRatio = Math.max(realWidth, realHeight) / (double) Math.min(realWidth, realHeight);
            if (Math.abs(aspectRatio - screenAspectRatio) <= MAX_ASPECT_DISTORTION) {
                return new Point(realWidth, realHeight);
            }
        }
        // With nothing within tolerance, this returns the largest supported size whatever its
        // ratio or pixel count. An empty list falls through to the current size.
        if (!supportedPreviewSizes.isEmpty()) {
            Camera.Size largest = supportedPreviewSizes.get(0);
            return new Point(largest.width, largest.height);
        }
        return new Point(defaultSize.width, defaultSize.height);
    }

    /**
     * The first of the desired values that the camera supports, or null.
     */
    public static String findSettableValue(Collection<String> supportedValues, String... desiredValues) {
        if (supportedValues != null) {
            // Earlier desired values win, so callers list them in order of preference.
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    return desiredValue;
                }
            }
        }
        Log.i(TAG, "No supported values match " + Arrays.toString(desiredValues));
        return null;
    }

    /**
     * Logs the areas (rectangle and weight) for debugging.
     */
    public static String checkAreas(Iterable<Camera.Area> areas) {
        if (areas == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (Camera.Area area : areas) {
            result.append(area.rect).append(':').append(area.weight).append(' ');
        }
        Log.i(TAG, "areas: " + result);
        return result.toString();
    }
}
