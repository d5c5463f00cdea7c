/*
 * Runs off the UI thread with the first parsed Wi-Fi code: an empty SSID ends it, otherwise Wi-Fi
 * is turned on, the network is classed as open, WEP or passphrase-protected, and handed to
 * WifiManager by the route the SDK level allows. Every path returns null; outcomes are only
 * logged.
 */
package wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the network of a scanned Wi-Fi code off the UI thread: Wi-Fi is switched on if needed,
 * then the network is offered to the system (a network suggestion on Android 10 and later, where
 * apps may no longer add networks themselves; a saved and enabled configuration before).
 */
public final class WifiConnectTask extends AsyncTask<WifiParsedResult, Object, Object> {
    private static final String TAG = "WifiConnectTask";
    private final WifiManager wifiManager;

    public WifiConnectTask(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    protected Object doInBackground(WifiParsedResult... args) {
        WifiParsedResult wifi = args[0];
        if (TextUtils.isEmpty(wifi.getSsid())) {
            return null;
        }
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        String type = wifi.getNetworkEncryption();
        String password = wifi.getPassword();
        // Open means no encryption type, "nopass", or an empty password, so a WPA code with no
        // password is joined as an open network.
        boolean open = TextUtils.isEmpty(type) || "nopass".equalsIgnoreCase(type) || TextUtils.isEmpty(password);
        boolean wep = "WEP".equalsIgnoreCase(type);
        // SDK 29 is Android 10.
        if (Build.VERSION.SDK_INT >= 29) {
            // Only WEP with a password stops here; WEP without one counts as open and is suggested
            // with no passphrase.
            if (wep && !open) {
                Log.w(TAG, "WEP networks cannot be suggested, not joining " + wifi.getSsid());
                return null;
            }
            WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder().setSsid(wifi.getSsid())
                    .setIsHiddenSsid(wifi.isHidden());
            if (!open && !wep) {
                builder.setWpa2Passphrase(password);
            }
            List<WifiNetworkSuggestion> suggestions = new ArrayList<>();
            suggestions.add(builder.build());
            // The returned status is only logged; 0 is STATUS_NETWORK_SUGGESTIONS_SUCCESS.
            int status = wifiManager.addNetworkSuggestions(suggestions);
            Log.i(TAG, "addNetworkSuggestions " + status);
            return null;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(wifi.getSsid());
        config.hiddenSSID = wifi.isHidden();
        if (open) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (wep) {
            config.wepKeys[0] = quoted(password);
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = quoted(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // addNetwork gives -1 on failure; the configuration is saved only after enabling that
        // network succeeds.
        int networkId = wifiManager.addNetwork(config);
        if (networkId >= 0 && wifiManager.enableNetwork(networkId, true)) {
            wifiManager.saveConfiguration();
        } else {
            Log.w(TAG, "Could not join " + wifi.getSsid());
        }
        return null;
    }

    /**
     * Wraps s in double quotes unless it already starts and ends with one: abc becomes "abc",
     * while "abc" stays as it is; a lone quote is still wrapped, since its length must exceed 1.
     */
    private static String quoted(String s) {
        return s.startsWith("\"") && s.endsWith("\"") && s.length() > 1 ? s : "\"" + s + "\"";
    }
}
