package callbacks;

import android.content.Intent;
import android.text.TextUtils;

import app.analytics.AdAnalytics;
import app.ids.StringIds;
import app.ui.list.CodeForeAdapter;
import app.ui.list.OnForeSelectListener;

import com.cyveria.qrcode.fragment.EditColorForeFragment;
import com.cyveria.qrcode.model.CodeForeBean;

/**
 * Row listener of the colour panel. Kind 27 serves the fore page's rows (OnForeSelectListener):
 * the other rows lose their selection, the "add" entry opens the gallery from the fragment
 * (request 1101, so the result comes back to it), any other entry goes as a copy to
 * onForeColorClicked. Kind 26 is the back page's (CodeBackAdapter.listener): SelectionClickListener
 * reads owner and target and does the work itself.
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
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(StringIds.title_choose_image)), 1101);
                AdAnalytics.instance.logEvent("edit_color_gallery_click");
            }
        } else if (fragment.codeDataListener != null) {
            CodeForeBean copy = new CodeForeBean();
            copy.copy(codeForeBean);
            fragment.codeDataListener.onForeColorClicked(copy);
        }
    }
}
