/*
 * Session variant that owns a hidden WebView with JavaScript enabled and content and file access
 * turned off. initialize creates that WebView and exposes it to the base bridge calls through
 * viewRef. initialize also records lastStartTime, which releaseView uses to post a delayed
 * TaskRunnable between 2 and 4 seconds after release. start passes startSession an empty
 * parameters object instead of null.
 */
package ad.omid;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.ue;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import adsession.AdSessionConfiguration;
import adsession.AdSessionContext;

import omidbridge.OmidEnvironment;
import reference.WebViewRef;
import app.task.TaskRunnable;

public final class HtmlAdSession extends AdSession {
    public WebView webView;
    /**
     * Null until initialize runs; releaseView then behaves as if no time has passed since start.
     */
    public Long lastStartTime = null;
    public final Map verificationScripts;

    public HtmlAdSession(String sessionId, Map verificationScripts) {
        super(sessionId);
        this.verificationScripts = verificationScripts;
    }

    @Override
    public final void start(AdSessionContext adSessionContext, AdSessionConfiguration adSessionConfiguration) {
        JSONObject parameters = new JSONObject();
        Map resources = Collections.unmodifiableMap(adSessionConfiguration.resources);
        Iterator iterator = resources.keySet().iterator();
        // any entry here fails the cast to the expected entry type
        if (iterator.hasNext()) {
            resources.get((String) iterator.next()).getClass();
            throw new ClassCastException();
        }
        startSession(adSessionContext, adSessionConfiguration, parameters);
    }

    @Override
    public final void releaseView() {
        super.releaseView();
        // The delay is max(4000 − elapsed ms, 2000). With lastStartTime null it is max(0, 2000) =
        // 2000 ms, after 1500 ms elapsed it is 2500 ms, and after 3000 ms it falls back to the
        // 2000 ms floor.
        long millis = Math.max(4000 - (this.lastStartTime == null ? 4000 : TimeUnit.MILLISECONDS.convert(System.nanoTime() - this.lastStartTime.longValue(), TimeUnit.NANOSECONDS)), 2000);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new TaskRunnable(this), millis);
        this.webView = null;
    }

    @Override
    public final void initialize() {
        // Built from the application context held by OmidEnvironment, so OmidEnvironment.instance
        // must be set before initialize runs.
        this.webView = new WebView(OmidEnvironment.instance.appContext);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowContentAccess(false);
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.setWebViewClient(new ue(3, this));
        WebView webView = this.webView;
        // Replacing viewRef is what makes getWebView, and through it the base class's bridge
        // calls, target this WebView.
        this.viewRef = new WebViewRef(webView);
        if (webView != null && !TextUtils.isEmpty(null)) {
            try {
                webView.evaluateJavascript(null, null);
            } catch (IllegalStateException e) {
                webView.loadUrl("javascript: null");
            }
        }
        Iterator iterator = this.verificationScripts.keySet().iterator();
        // any entry here fails the cast to the expected entry type
        if (iterator.hasNext()) {
            this.verificationScripts.get((String) iterator.next()).getClass();
            throw new ClassCastException();
        }
        this.lastStartTime = Long.valueOf(System.nanoTime());
    }
}
