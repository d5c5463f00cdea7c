package preview;

import app.capture.CaptureHelper;

/**
 * Holds the CaptureHelper (target) for the light sensor listener and its delayed reset.
 */
public final class CaptureTarget {
    public final CaptureHelper target;

    public CaptureTarget(CaptureHelper target) {
        this.target = target;
    }
}
