package callbacks;

import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.EditResultSelectPicActivity;
import com.cyveria.qrcode.activity.FavTemplateActivity;
import com.cyveria.qrcode.activity.HistoryCreateActivity;
import com.cyveria.qrcode.activity.HistoryScanActivity;
import com.cyveria.qrcode.view.ToolbarView;

import app.analytics.AdAnalytics;
import app.prefs.AppConfig;

/**
 * One callback object serves several single-method interfaces. The interface method being called
 * decides how target is cast, and in methods that switch on kind, kind picks the branch. A target
 * of the wrong type fails with ClassCastException at the cast, not at construction.
 */
public final class ActionDispatcher implements ToolbarView.OnToolbarRightCheckClick, SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final Object target;

    /**
     * Both fields are final and set only here, so a dispatcher never changes its kind or target
     * after creation.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        Object mTarget = this.target;
        // Kinds 26 and 27 expect FavTemplateActivity and HistoryCreateActivity, and any other kind
        // is taken as HistoryScanActivity. Each branch passes a field of the activity to App.instance,
        // reading that field at refresh time.
        switch (kind) {

            case 26:
                int i = FavTemplateActivity.MODE_DEFAULT;
                FavTemplateActivity templateActivity = (FavTemplateActivity) mTarget;
                // getClass() throws NullPointerException on a null target, so a missing activity
                // fails here before App.instance is reached.
                templateActivity.getClass();
                AppConfig config = App.appComponent;
                App componentAccessor = App.instance;
                componentAccessor.execute(templateActivity.getDataListener());
                return;

            case 27:
                int j = HistoryCreateActivity.MODE_DEFAULT;
                HistoryCreateActivity asyncTask = (HistoryCreateActivity) mTarget;
                asyncTask.getClass();
                AppConfig config1 = App.appComponent;
                App componentAccessor1 = App.instance;
                componentAccessor1.execute(asyncTask.getDataListener());
                return;

            default:
                HistoryScanActivity activity = (HistoryScanActivity) mTarget;
                activity.getClass();
                AppConfig config2 = App.appComponent;
                App componentAccessor2 = App.instance;
                componentAccessor2.execute(activity.getReload());
        }
    }

    @Override
    public void onRightCheckClicked(View view) {
        ((EditResultSelectPicActivity) this.target).requestStoragePermission();
        // The event is logged straight after the permission request call returns, whatever the
        // request's outcome.
        AdAnalytics adAnalytics = AdAnalytics.instance;
        AdAnalytics.instance.logEvent("addtopic_save");
    }

}