/*
 * Carries out the Wi-Fi result's actions when a button is clicked. Modes 0 and 1 share or copy the
 * full labelled text from getDisplay(), and mode 2 copies only the password. Any other mode, which
 * means 3 from the connect button, starts a connection attempt. That path gets the WifiManager
 * through the application context, posts a toast on the UI thread, and runs WifiConnectTask in the
 * background with the parsed network.
 */
package app.scan.result;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.cyveria.qrcode.util.ClipboardAndRating;
import com.google.zxing.client.result.WifiParsedResult;
import com.cyveria.qrcode.util.CodeUtils;

import app.ids.StringIds;
import wifi.WifiConnectTask;

public final class WifiActionListener implements View.OnClickListener {
    public final int mode;
    public final WifiResultHandler owner;

    public WifiActionListener(WifiResultHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        WifiResultHandler resultHandler = owner;
        // mode is the index of the clicked button
        switch (mode) {
            case 0:
                String describe = resultHandler.getDisplay().toString();
                ResultHandler.shareContent(resultHandler.activity, describe);
                break;
            case 1:
                String describe2 = owner.getDisplay().toString();
                Context context = view.getContext();
                ClipboardAndRating.copyText(context, describe2);
                break;
            case 2:
                String password = ((WifiParsedResult) resultHandler.result).getPassword();
                // An empty password shows a toast instead of copying. WifiResultHandler adds this
                // button only when the password is non-empty.
                if (password.isEmpty()) {
                    CodeUtils.showToast(StringIds.toast_nopassword);
                } else {
                    Context context2 = view.getContext();
                    ClipboardAndRating.copyText(context2, password);
                }
                break;
            default:
                WifiParsedResult wifiResult = (WifiParsedResult) resultHandler.result;
                Activity activity = resultHandler.activity;
                // "wifi" is the value of Context.WIFI_SERVICE. The service is looked up through
                // the application context, not the activity.
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService("wifi");
                if (wifiManager == null) {
                    int[] labelIds = WifiResultHandler.labelIds;
                } else {
                    final Activity host = activity;
                    // The toast is posted before the task starts, so it shows while the connection
                    // attempt runs.
                    host.runOnUiThread(() -> Toast.makeText(host.getApplicationContext(),
                            StringIds.wifi_changing_network, Toast.LENGTH_SHORT).show());
                    // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks
                    // instead of queuing behind them on AsyncTask's default serial executor.
                    new WifiConnectTask(wifiManager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wifiResult);
                }
                break;
        }
    }
}
