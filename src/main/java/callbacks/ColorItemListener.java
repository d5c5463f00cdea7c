package callbacks;

import android.text.TextUtils;

import app.analytics.AdAnalytics;
import app.ui.list.CodeForeAdapter;
import app.ui.list.OnForeSelectListener;

import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.fragment.EditColorForeFragment;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.util.CodeUtils;

/**
 * Row listener of the colour panel. Kind 27 serves the fore page's rows (OnForeSelectListener):
 * the other rows lose their selection, the "add" entry asks for the storage permission and opens
 * the gallery (request 1101), any other entry goes as a copy to onForeColorClicked. Kind 26 is the
 * back page's (CodeBackAdapter.listener): SelectionClickListener reads owner and target and does
 * the work itself.
 */
public final class ColorItemListener implements OnForeSelectListener {
    public final Object owner;
    public final int kind;
    public final Object target;

    public ColorItemListener(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSelected(CodeForeBean codeForeBean) {
        EditColorForeFragment fragment = (EditColorForeFragment) owner;
        CodeForeAdapter[] rows = {fragment.pureAdapter, fragment.gradient1Adapter, fragment.gradient2Adapter, fragment.picAdapter};
        for (CodeForeAdapter row : rows) {
            if (row != target) {
                row.clearSelection();
            }
        }
        if (TextUtils.equals(codeForeBean.getPicName(), "add")) {
            // As on the back page: the storage permission first, then the gallery under request
            // 1101, whose result the activity hands on to this page.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                CodeUtils.requestCameraPermission((BaseActivity) fragment.getActivity(), 1101);
                AdAnalytics.instance.logEvent("edit_color_gallery_click");
            }
        } else if (fragment.codeDataListener != null) {
            CodeForeBean copy = new CodeForeBean();
            copy.copy(codeForeBean);
            fragment.codeDataListener.onForeColorClicked(copy);
        }
    }
}
