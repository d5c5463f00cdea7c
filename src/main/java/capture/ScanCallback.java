package capture;

import com.google.zxing.Result;

/**
 * Receives a decoded scan. Returns false to decline it, and the scanning activity then returns the
 * text to its caller.
 */
public interface ScanCallback {
    boolean onResultCallback(Result result);
}
