package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyveria.qrcode.App;

import tasks.ActionTask;

/**
 * Tracks the app's activities: keeps the current one and, when the app comes back to the
 * foreground after its first start, runs the app-open ad check (ActionTask kind 4).
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final int kind;
    private final App app;

    public AppLifecycleCallbacks(int kind, App app) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        app.setCurrentActivity(activity);
        if (app.getResumedCount() == 0) {
            if (!app.getFirstRun()) {
                new ActionTask(4, app).run();
            }
            app.setFirstRun(false);
        }
        app.setResumedCount(app.getResumedCount() + 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        app.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        app.setResumedCount(app.getResumedCount() - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (app.getCurrentActivity() == activity) {
            app.setCurrentActivity(null);
        }
    }
}
