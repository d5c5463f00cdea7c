package data;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.fragment.EditTemplatePageFragment;
import com.cyveria.qrcode.fragment.TemplatePageFragment;

/**
 * Pull to refresh of a template page: the spinner goes on and the page's loader runs again in the
 * background. Kind 24 serves the editor's template page, 26 the Template tab's page.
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
        if (kind == 24) {
            EditTemplatePageFragment page = (EditTemplatePageFragment) target;
            page.refreshLayout.setRefreshing(true);
            App.instance.execute(page.eventReceiver);
        } else {
            TemplatePageFragment page = (TemplatePageFragment) target;
            page.refreshLayout.setRefreshing(true);
            App.instance.execute(page.eventListener);
        }
    }
}
