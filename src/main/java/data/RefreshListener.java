package data;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.EditTemplatePageFragment;

/**
 * Pull to refresh of the editor's template page (kind 24): the spinner goes on and the page's
 * loader runs again in the background.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        EditTemplatePageFragment page = (EditTemplatePageFragment) target;
        page.refreshLayout.setRefreshing(true);
        App.instance.execute(page.eventReceiver);
    }
}
