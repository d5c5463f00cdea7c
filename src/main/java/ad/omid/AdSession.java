/*
 * Builds the session-start payload for an ad-measurement script that runs in a WebView, and sends
 * it, along with last-activity updates, through the shared OmidSessionBridge. Each bridge call
 * looks up its target through getWebView at the moment it is made. The base constructor leaves
 * viewRef holding null, a subclass may replace it, and releaseView clears it. start passes no
 * extra parameters to startSession, and a subclass may override start to supply its own.
 */
package ad.omid;

import android.app.UiModeManager;
import android.os.Build;
import android.webkit.WebView;

import com.iab.omid.library.amazon.adsession.DeviceCategory;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import adsession.AdContext;
import adsession.AdSessionConfiguration;
import adsession.AdSessionContext;
import adsession.PartnerInfo;

import jsonutil.JsonUtils;
import omidbridge.OmidEnvironment;
import omidbridge.OmidSessionBridge;
import reference.WebViewRef;

public abstract class AdSession {
    public AdContext context;
    /**
     * Taken from nanoTime at construction, so it can only measure elapsed time and is not a
     * wall-clock value.
     */
    public long startTime = System.nanoTime();
    public int state = 1;
    public final String sessionId;
    public WebViewRef viewRef;

    public AdSession(String sessionId) {
        this.sessionId = sessionId;
        this.viewRef = new WebViewRef(null);
    }

    public final void setLastActivity(Date date) {
        if (date == null) {
            return;
        }
        // A null date sends nothing; otherwise the timestamp is sent as milliseconds since the
        // epoch, from getTime.
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "timestamp", date.getTime());
        OmidSessionBridge.bridge.call(getWebView(), "setLastActivity", params);
    }

    public void start(AdSessionContext adSessionContext, AdSessionConfiguration adSessionConfiguration) {
        startSession(adSessionContext, adSessionConfiguration, null);
    }

    public final void startSession(AdSessionContext adSessionContext, AdSessionConfiguration adSessionConfiguration, JSONObject extraParams) {
        String sessionKey = adSessionContext.sessionKey;
        JSONObject sessionData = new JSONObject();
        JsonUtils.put(sessionData, "environment", "app");
        JsonUtils.put(sessionData, "adSessionType", adSessionConfiguration.adSessionType);
        JSONObject deviceInfo = new JSONObject();
        // Produces "maker; model", e.g. manufacturer Foo and model Bar give "Foo; Bar"; osVersion
        // is the API level written as text.
        JsonUtils.put(deviceInfo, "deviceType", (Build.MANUFACTURER + "; ") + Build.MODEL);
        JsonUtils.put(deviceInfo, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
        JsonUtils.put(deviceInfo, "os", "Android");
        JsonUtils.put(sessionData, "deviceInfo", deviceInfo);
        // Stays OTHER when no UiModeManager is available; otherwise mode type 1 (normal) maps to
        // MOBILE, 4 (television) maps to CTV, and any other type, such as car or watch, maps to
        // OTHER.
        DeviceCategory deviceCategory = DeviceCategory.OTHER;
        UiModeManager uiModeManager = com.bumptech.glide.c_2.b;
        if (uiModeManager != null) {
            int currentModeType = uiModeManager.getCurrentModeType();
            deviceCategory = currentModeType == 1 ? DeviceCategory.MOBILE : currentModeType == 4 ? DeviceCategory.CTV : DeviceCategory.OTHER;
        }
        JsonUtils.put(sessionData, "deviceCategory", deviceCategory.toString());
        JSONArray supports = new JSONArray();
        supports.put("clid");
        supports.put("vlid");
        JsonUtils.put(sessionData, "supports", supports);
        JSONObject nativeInfo = new JSONObject();
        PartnerInfo partnerInfo = adSessionConfiguration.partner;
        JsonUtils.put(nativeInfo, "partnerName", partnerInfo.name);
        JsonUtils.put(nativeInfo, "partnerVersion", partnerInfo.version);
        JsonUtils.put(sessionData, "omidNativeInfo", nativeInfo);
        JSONObject appInfo = new JSONObject();
        JsonUtils.put(appInfo, "libraryVersion", "1.4.10-Amazon");
        JsonUtils.put(appInfo, "appId", OmidEnvironment.instance.appContext.getApplicationContext().getPackageName());
        JsonUtils.put(sessionData, "app", appInfo);
        // Both optional fields are left out when null instead of being written as null values.
        String contentUrl = adSessionConfiguration.contentUrl;
        if (contentUrl != null) {
            JsonUtils.put(sessionData, "contentUrl", contentUrl);
        }
        String customReferenceData = adSessionConfiguration.customReferenceData;
        if (customReferenceData != null) {
            JsonUtils.put(sessionData, "customReferenceData", customReferenceData);
        }
        // A non-empty owners list throws below, so the bridge call is only reached with this
        // object still empty.
        JSONObject verificationParams = new JSONObject();
        Iterator iterator = Collections.unmodifiableList(adSessionConfiguration.owners).iterator();
        // any entry here fails the cast to the expected entry type
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        // The arguments go in this order, and extraParams is null when reached through the base
        // start.
        OmidSessionBridge.bridge.call(getWebView(), "startSession", sessionKey, sessionData, verificationParams, extraParams);
    }

    public void releaseView() {
        this.viewRef.clear();
    }

    public final WebView getWebView() {
        // Both bridge calls in this class resolve their WebView here at call time, so replacing or
        // clearing viewRef changes where they go.
        return (WebView) this.viewRef.get();
    }

    /**
     * Does nothing in the base class; HtmlAdSession overrides it to create its own WebView.
     */
    public void initialize() {
    }
}
