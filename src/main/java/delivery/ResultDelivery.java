package delivery;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.Result;

import app.capture.CaptureHelper;
import capture.ScanCallback;

/**
 * Delivers a scan result after the beep has had time to play: to the host fragment, or, when there
 * is none or it declines, back to the caller as RESULT_OK with the text under "SCAN_RESULT".
 */
public final class ResultDelivery implements Runnable {
    public final CaptureHelper helper;
    public final Result result;
    public final String text;

    public ResultDelivery(CaptureHelper helper, Result result, String text) {
        this.helper = helper;
        this.result = result;
        this.text = text;
    }

    @Override
    public void run() {
        ScanCallback resultCallback = helper.hostFragment;
        if (resultCallback == null || !resultCallback.onResultCallback(result)) {
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", text);
            Activity activity = helper.activity;
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
