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
                FavTemplateActivity templateActivity = (FavTemplateActivity) mTarget;
                // getClass() throws NullPointerException on a null target, so a missing activity
                // fails here before App.instance is reached.
                templateActivity.getClass();
                App.instance.execute(templateActivity.getDataListener());
                return;

            case 27:
                HistoryCreateActivity createActivity = (HistoryCreateActivity) mTarget;
                createActivity.getClass();
                App.instance.execute(createActivity.getDataListener());
                return;

            default:
                HistoryScanActivity activity = (HistoryScanActivity) mTarget;
                activity.getClass();
                App.instance.execute(activity.getReload());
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