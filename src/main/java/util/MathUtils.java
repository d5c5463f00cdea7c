/*
 * Turns a camera state number into a name for logs; any number outside 1 to 5 becomes UNKNOWN with
 * the number, so 7 gives UNKNOWN(7).
 */
package util;

/**
 * Names of the scan camera states (CaptureHelper.cameraState), for logs.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static String checkState(int state) {
        switch (state) {
            case 1:
                return "CREATED";
            case 2:
                return "CAMERA_READY";
            case 3:
                return "PREVIEWING";
            case 4:
                return "STOPPED";
            case 5:
                return "DESTROYED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }
}
